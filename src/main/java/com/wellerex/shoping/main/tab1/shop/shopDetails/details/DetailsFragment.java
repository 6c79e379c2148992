/*
 * Shows a product's details page in a WebView inside a pull-to-refresh frame. The hosting activity
 * hands in the page address through setData. setData uses the WebView built in initView, so
 * initView must run first. A pull-down is allowed only when the WebView cannot scroll further up.
 * The pull calls updateData, which asks the hosting ShopDetailsActivity to select page 0. It then
 * closes the header after a fixed one-second delay rather than waiting for any load.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.details;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.widght.pulltorefresh.PtrClassicFrameLayout;
import com.wellerex.shoping.widght.pulltorefresh.PtrDefaultHandler;
import com.wellerex.shoping.widght.pulltorefresh.PtrFrameLayout;
import com.wellerex.shoping.widght.pulltorefresh.PtrHandler;

public class DetailsFragment extends BaseMVPFragment implements View.OnClickListener {

    private View mView;
    private PtrClassicFrameLayout mPtrFrame;
    private WebView mWebView;

    private String url = "";

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_details, null);
        return mView;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) getViewById(mView, R.id.mWebView);
        mPtrFrame = (PtrClassicFrameLayout) getViewById(mView, R.id.mPtrFrame);

        // Ties the header's last-update time to this fragment.
        mPtrFrame.setLastUpdateTimeRelateObject(DetailsFragment.this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the WebView is scrolled to its top; otherwise the
                // gesture scrolls the page.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                updateData();
            }
        });
        // Resistance 1.7 makes the header move less than the finger does.
        mPtrFrame.setResistance(1.7f);
        // The header must be pulled to 1.2 times its height before a release starts a refresh.
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With this off, the refresh begins on release instead of as soon as the threshold is
        // passed.
        mPtrFrame.setPullToRefresh(false);
        // Keeps the header showing while the refresh runs, until refreshComplete closes it.
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowContentAccess(true);
        // A colour of 0 makes the WebView background transparent, so the layout behind it shows
        // through.
        mWebView.setBackgroundColor(0);
        mWebView.getSettings().setSupportZoom(true);
        // Pinch zoom still works because zoom is supported; only the on-screen zoom buttons are
        // hidden.
        mWebView.getSettings().setBuiltInZoomControls(false);
        // The wide viewport and overview mode together honour the page's viewport and zoom out to
        // fit its width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

    }


    public void setData(String id, String url) {
        this.url = url;

        mWebView.loadUrl(url);
    }

    private void updateData() {
        ((ShopDetailsActivity) mActivity).selectPag(0);

        // Handler() binds to the calling thread's looper, here the UI thread that started the
        // refresh, so refreshComplete runs there 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
            }
        }, 1000);
    }

}
