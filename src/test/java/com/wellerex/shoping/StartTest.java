/*
 * Checks the app's start-up path against the stub server: splash to guide, ad or main screen;
 * screens left early start nothing; tabs need a login and show the cart badge; back must be
 * pressed twice to exit; the update offer ends in an install Intent. Within one test, preferences
 * carry over between launches. After the first splash the guide clears the first-run flag, so
 * later splashes take the ad path. Each step waits for the next started Intent instead of
 * advancing the screens' timers directly.
 */
package com.wellerex.shoping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TabHost;

import com.wellerex.shoping.main.tab1.HomePageActivity;
import com.wellerex.shoping.main.tab2.ShopCircleActivity;
import com.wellerex.shoping.main.tab3.WarehouseActivity;
import com.wellerex.shoping.main.tab4.MineActivity;
import com.wellerex.shoping.main.user.login.LoginActivity;
import com.wellerex.shoping.utils.PreferencesManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ShopTest {

    /**
     * Class name of the next Intent the activity starts; waits until it has started one.
     */
    private static String started(android.app.Activity from) throws Exception {
        return nextStarted(from).getComponent().getClassName();
    }

    @Test
    public void splashLeadsToGuideAdOrMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first run the splash opens the guide, and building the guide clears the first-run
        // flag before mTvOpen is tapped.
        assertEquals(WelcomeActivity.class.getName(), started(splash));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertFalse(PreferencesManager.getInstance().getIsFirst());
        tap(welcome.getWindow().getDecorView(), R.id.mTvOpen);
        assertEquals(MainActivity.class.getName(), started(welcome));

        // Later runs: the server's ad, then the main screen; with no ad, the main screen at once.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With the seeded advert row, the splash passes its picture URL from the server's files
        // path to the ad screen.
        Intent ad = nextStarted(splash);
        assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(server.url() + "/files/ad.jpg", ad.getStringExtra("pic_url"));
        AdvertisingActivity advertising = Robolectric.buildActivity(AdvertisingActivity.class, ad).setup().get();
        assertEquals(MainActivity.class.getName(), started(advertising));

        // With the advert table empty, the splash skips the ad screen.
        server.store.table("advert").clear();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(splash));
    }

    // Back on the splash or the ad screen: nothing opens once their wait ends.
    @Test
    public void splashAndAdLeftWithBackOpenNothing() throws Exception {
        // The ad screen gets the picture URL a splash would pass, without a splash starting it.
        Intent ad = new Intent().putExtra("pic_url", server.url() + "/files/ad.jpg");
        for (ActivityController<?> screen : new ActivityController<?>[]{Robolectric.buildActivity(SplashActivity.class),
                Robolectric.buildActivity(AdvertisingActivity.class, ad)}) {
            // Runs the whole lifecycle at once, then lets 5 seconds of looper time pass so any
            // delayed work posted while the screen was up comes due.
            screen.setup().pause().stop().destroy();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
            // The screen must also be gone from ActivityStack's static activities list after
            // destroy.
            assertFalse(((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                    com.wellerex.shoping.mvp.utils.ActivityStack.class, "activities")).contains(screen.get()));
        }
    }

    @Test
    public void mainScreenTabsAskForLoginAndShowTheCartBadge() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = main.getTabHost();
        // Logged out, the third menu opens login and leaves the current tab on nav1.
        tap(main.getWindow().getDecorView(), R.id.mFlyMenu3);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertEquals("nav1", tabs.getCurrentTabTag());

        logIn();
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new MainActivity is read back through the static MainActivity.instance rather than
        // from its controller.
        final MainActivity again = MainActivity.instance;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cart badge reads 2 once the server's cart count has arrived.
                return "2".equals(text(again.getWindow().getDecorView(), R.id.mTvShipCartNum));
            }
        });
        Class<?>[] screens = {HomePageActivity.class, ShopCircleActivity.class, WarehouseActivity.class, MineActivity.class};
        int[] menus = {R.id.mFlyMenu1, R.id.mFlyMenu2, R.id.mFlyMenu3, R.id.mFlyMenu4};
        // Goes from the fourth menu down to the first, so every tap, nav1 included, moves away
        // from the tab already current; index i maps to tag nav(i+1).
        for (int i = 3; i >= 0; i--) {
            tap(again.getWindow().getDecorView(), menus[i]);
            assertEquals("nav" + (i + 1), again.getTabHost().getCurrentTabTag());
            assertEquals(screens[i], openCurrentTab(again).getClass());
        }

        // The first back press only toasts; a second press, down and then up, finishes the
        // activity.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowToast.showedToast("再按一次退出"));
        assertFalse(again.isFinishing());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The update dialog shows only after the version check reply, so the test waits
                // for it to be showing.
                AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // nextStarted keeps idling the looper, so the download finishes before the install Intent
        // is read; that Intent opens the APK through the app's FileProvider authority.
        Intent install = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.wellerex.shoping.fileprovider", install.getData().getAuthority());
    }
}
