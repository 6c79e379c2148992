/*
 * Shows a short toast through the application context App.app, so no activity is needed.
 */
package com.wellerex.shoping.utils;

import android.widget.Toast;

import com.wellerex.shoping.app.App;

public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(App.app, msg, Toast.LENGTH_SHORT).show();
    }
}
