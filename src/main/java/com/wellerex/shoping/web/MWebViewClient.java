/*
 * Decides where each link tapped in the WebView goes.
 */
package com.wellerex.shoping.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * http(s) 链接在本 WebView 内打开；tel:、mailto: 等交给系统处理
 */
public class MWebViewClient extends WebViewClient {
    private WebView mWebView;
    private Activity mActivity;

    public MWebViewClient(WebView webView, Activity activity) {
        mWebView = webView;
        mActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl keeps the page in this WebView instead of handing it to a
        // browser.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            mWebView.loadUrl(url);
            return true;
        }
        // Other schemes open through ACTION_VIEW. If no app handles them, the error is logged and
        // the link is dropped. Returning true still stops the WebView from loading it.
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
