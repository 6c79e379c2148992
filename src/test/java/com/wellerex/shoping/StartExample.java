package com.wellerex.shoping;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * Starts the app as its host does: the stub server, then the launcher, following each Activity
 * that starts until the main screen, whose current tab is opened and printed.
 * Run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartExample extends ShopTest {

    @Test
    public void start() throws Exception {
        // The first launch stops at the guide pages, which wait for the user; the second launch
        // goes on by itself.
        for (int launch = 1; launch <= 2; launch++) {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            while (!(activity instanceof MainActivity)) {
                System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screenText(activity.getWindow().getDecorView()));
                if (activity instanceof WelcomeActivity) {
                    break;
                }
                Intent next = nextStarted(activity);
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            if (activity instanceof MainActivity) {
                Activity tab = openCurrentTab((MainActivity) activity);
                for (int i = 0; i < 30; i++) {
                    Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                    Thread.sleep(100);
                }
                System.out.println("== " + tab.getClass().getSimpleName() + "\n" + screenText(tab.getWindow().getDecorView()));
            }
        }
    }
}
