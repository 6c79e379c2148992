/*
 * A WebView subclass that adds no behaviour. Its three constructors pass straight to WebView, so
 * it can be built in code or inflated from layouts, with or without a style attribute.
 */
package com.wellerex.shoping.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面与资讯详情里使用的 WebView
 */
public class ScrollWebView extends WebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
