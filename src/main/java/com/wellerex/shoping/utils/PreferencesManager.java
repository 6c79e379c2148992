/*
 * Keeps the signed-in user's details and a few app settings in the private SharedPreferences file
 * "shoping", through one shared instance tied to the application context. Writes use apply, so
 * they return at once and reach disk in the background, while later reads already see the new
 * value.
 */
package com.wellerex.shoping.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellerex.shoping.app.App;

/**
 * 本地保存的用户信息与设置
 */
public class PreferencesManager {

    private static PreferencesManager instance;
    private final Context app;
    private final SharedPreferences sp;

    private PreferencesManager(Context context) {
        app = context.getApplicationContext();
        sp = app.getSharedPreferences("shoping", Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        // A new instance is made on first use, or when a different application context is passed.
        // Holding the application context keeps no activity alive.
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public static PreferencesManager getInstance() {
        // This relies on App.app being set before the first call made without a context.
        return getInstance(App.app);
    }

    /**
     * The four values go in one edit, so they are stored together.
     */
    public void saveUser(String userId, String phone, String name, String userJson) {
        sp.edit().putString("app_user_id", userId).putString("phone", phone)
                .putString("user_name", name).putString("user", userJson).apply();
    }

    /**
     * Reads return "" for a key never written, except car_num, which returns "0", and is_first,
     * which returns true.
     */
    public String getAppUserID() {
        return sp.getString("app_user_id", "");
    }

    public String getUserID() {
        return getAppUserID();
    }

    public String getPhone() {
        return sp.getString("phone", "");
    }

    public String getUserName() {
        return sp.getString("user_name", "");
    }

    public String getUser() {
        return sp.getString("user", "");
    }

    public String getPayPass() {
        return sp.getString("pay_password", "");
    }

    public void setPayPass(String payPass) {
        sp.edit().putString("pay_password", payPass).apply();
    }

    public String getCarNum() {
        return sp.getString("car_num", "0");
    }

    public void setCarNum(String carNum) {
        sp.edit().putString("car_num", carNum).apply();
    }

    /**
     * This stays true until setIsFirst stores false, so a fresh install or cleared data counts as
     * a first launch.
     */
    public boolean getIsFirst() {
        return sp.getBoolean("is_first", true);
    }

    public void setIsFirst(boolean isFirst) {
        sp.edit().putBoolean("is_first", isFirst).apply();
    }
}
