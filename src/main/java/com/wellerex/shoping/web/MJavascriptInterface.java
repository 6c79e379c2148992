/*
 * MyWebViewActivity registers one instance per page. It only keeps the activity and declares no
 * methods for scripts.
 */
package com.wellerex.shoping.web;

import android.app.Activity;

/**
 * 网页可调用的对象（注册名 "android"）；页面目前不调用任何方法
 */
public class MJavascriptInterface {
    private Activity mActivity;

    public MJavascriptInterface(Activity activity) {
        mActivity = activity;
    }
}
