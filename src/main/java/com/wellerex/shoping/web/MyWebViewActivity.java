/*
 * Shows the address from the intent's "url" extra in a WebView with JavaScript and DOM storage on.
 * It wires in MWebViewClient for links, MWebChromeClient for the title and MJavascriptInterface
 * under "android". initData uses the mWebView set in initViews, so it must run after initViews.
 */
package com.wellerex.shoping.web;

import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseActivity;

/**
 * 网页页面：extras "url"（要打开的地址）和 "title"（标题，缺省时用网页标题）
 */
public class MyWebViewActivity extends BaseActivity implements View.OnClickListener {
    // The open page, so that LoginActivity can close it before reopening the page
    public static MyWebViewActivity sMyWebViewActivity;

    private ScrollWebView mWebView;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_web_view);
        // The static field is set on each creation, so it names the latest page.
        sMyWebViewActivity = this;
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        ((TextView) getView(R.id.mTvTitle)).setText(title == null ? "" : title);
        mWebView = getView(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A wide viewport with overview mode fits pages laid out for a wide screen to the device
        // width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new MWebViewClient(mWebView, this));
        mWebView.setWebChromeClient(new MWebChromeClient(this));
        mWebView.addJavascriptInterface(new MJavascriptInterface(this), "android");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon finishes at once and does not walk back through the page history.
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes back in the WebView history first, and closes the activity only
        // when there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points here, so closing an older page keeps a
        // newer one reachable.
        if (sMyWebViewActivity == this) {
            sMyWebViewActivity = null;
        }
        mWebView.destroy();
        super.onDestroy();
    }
}
