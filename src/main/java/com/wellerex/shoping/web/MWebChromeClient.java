/*
 * Fills the title bar from the loaded page's title, but only while the activity's title view is
 * still empty.
 */
package com.wellerex.shoping.web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.wellerex.shoping.R;

/**
 * 页面没有给定标题时，用网页标题填入标题栏 mTvTitle
 */
public class MWebChromeClient extends WebChromeClient {
    private Activity mActivity;

    public MWebChromeClient(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The view is looked up on each call, so an activity without mTvTitle is skipped. Once a
        // title is shown, later pages in the same view keep it.
        TextView mTvTitle = mActivity.findViewById(R.id.mTvTitle);
        if (mTvTitle != null && mTvTitle.getText().length() == 0) {
            mTvTitle.setText(title);
        }
    }
}
