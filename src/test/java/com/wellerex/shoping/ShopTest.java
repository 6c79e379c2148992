package com.wellerex.shoping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.utils.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ShopServer;

/**
 * Runs each test against a fresh stub server, with helpers to drive screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("shop.host", server.url());
        App.HOST = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the seeded user 1 in, as LoginActivity does. */
    protected void logIn() {
        Map<String, Object> user = server.store.row("user", "1");
        PreferencesManager.getInstance().saveUser("1", (String) user.get("phone"), (String) user.get("nickname"),
                new com.google.gson.Gson().toJson(user));
    }

    /**
     * Runs the main looper until the condition holds (replies come from a worker thread); the
     * looper's clock moves 100 ms each round, so delayed work comes due too.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the activity has started another one, and returns its Intent. */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = Shadows.shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Waits until a toast with the text shows. */
    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the main screen's current tab: the host's part, since the TabHost starts no Activity. */
    @SuppressWarnings("unchecked")
    public static Activity openCurrentTab(MainActivity main) throws Exception {
        TabHost.TabSpec spec = Shadows.shadowOf(main.getTabHost()).getCurrentTabSpec();
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Chooses province, city and district by name in the open region picker and confirms. */
    protected static void pickRegion(String... names) {
        Dialog picker = ShadowDialog.getLatestDialog();
        int[] lists = {R.id.mLvProvince, R.id.mLvCity, R.id.mLvDistrict};
        for (int level = 0; level < names.length; level++) {
            ListView list = (ListView) picker.findViewById(lists[level]);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (String.valueOf(list.getAdapter().getItem(i)).equals(names[level])) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        picker.findViewById(R.id.mTvCityConfirm).performClick();
    }

    /** Records the forms the app sends to the call, which the server still answers. */
    @SuppressWarnings("unchecked")
    protected List<Map<String, String>> spy(String method) throws Exception {
        Field field = ShopServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        final ShopServer.Route real = ((Map<String, ShopServer.Route>) field.get(server)).get(method);
        final List<Map<String, String>> calls = new ArrayList<Map<String, String>>();
        server.route(method, new ShopServer.Route() {
            @Override
            public Object answer(Map<String, String> form) throws Exception {
                calls.add(form);
                return real.answer(form);
            }
        });
        return calls;
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All the visible text under the view, one line each. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
