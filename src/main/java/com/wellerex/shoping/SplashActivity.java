/*
 * Shows the launch screen for two seconds while requesting a banner from the server, then chooses
 * the next screen. A delayed message triggers suggestLaunch. A banner reply that arrives before
 * that fills url and pic_url. A first launch goes to WelcomeActivity. Later launches go to
 * AdvertisingActivity when both banner fields are set, and to MainActivity otherwise.
 */
package com.wellerex.shoping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.BannerEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    private static final int MSG_LOADING_TIMEOUT = 0;

    private static final int LOADING_DELAYED = 2000;

    /**
     * Both start empty, so a missing or late banner reply sends the user to MainActivity.
     */
    private String url = "";
    private String pic_url = "";
    //加载的处理类
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING_TIMEOUT:
                    suggestLaunch();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The timeout is posted before the request starts, and the fields are read only when it
        // fires, so a reply arriving after 2000 ms does not affect the choice.
        mHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT,
                LOADING_DELAYED);
        getTBannerByID();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message keeps suggestLaunch from starting another screen after this
        // one is gone.
        mHandler.removeMessages(MSG_LOADING_TIMEOUT);
        super.onDestroy();
    }

    private void suggestLaunch() {
        Intent intent = new Intent();
        // 通过pref中的is_first判断是否是已经启动过，首次启动跳转到欢迎界面
        boolean isFirst = PreferencesManager.getInstance(getApplicationContext()).getIsFirst();
        if (isFirst) {
            intent.setClass(getApplicationContext(), WelcomeActivity.class);
        } else {
            // Both banner fields must be non-empty for the advertisement; they are passed as the
            // url and pic_url extras that AdvertisingActivity reads.
            if (url.isEmpty() || pic_url.isEmpty()) {
                intent.setClass(getApplicationContext(), MainActivity.class);
            } else {
                intent.setClass(getApplicationContext(), AdvertisingActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("pic_url", pic_url);
            }
        }

        startActivity(intent);
        finish();
    }


    private void getTBannerByID() {

        // The banner request carries no parameters.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        BaseHandler<BannerEntity> handler = new BaseHandler<>(this, App.WsMethod.getTBannerByID, params, BannerEntity.class);
        handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<BannerEntity>() {
            @Override
            public void onPushError(String errMsg, String errCode) {
            }

            @Override
            public void onPushDataEvent(BannerEntity banner, String errCode) {
                if (banner != null) {
                    url = banner.getLink_url();
                    pic_url = banner.getPic_url();
                }
            }
        });
        handler.Start();
    }
}
