package com.wellerex.shoping.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.wellerex.shoping.main.user.login.LoginActivity;
import com.wellerex.shoping.utils.PreferencesManager;

/**
 * 网页可调用的方法（注册名 "android"）
 */
public class MJavascriptInterface {
    private Activity mActivity;

    public MJavascriptInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * 当前登录用户 id，未登录为 ""
     */
    @JavascriptInterface
    public String getUserId() {
        return PreferencesManager.getInstance().getAppUserID();
    }

    /**
     * Opens the log-in screen; after logging in, LoginActivity reopens url in MyWebViewActivity.
     */
    @JavascriptInterface
    public void login(String url) {
        mActivity.startActivity(new Intent(mActivity, LoginActivity.class)
                .putExtra("isReload", true).putExtra("url", url));
    }
}
