// Stand-in for Umeng analytics' MobclickAgent. No statistics service: the calls send nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onProfileSignIn(String id) {
    }
}
