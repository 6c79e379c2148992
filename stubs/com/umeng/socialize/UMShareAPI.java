// Stand-in for Umeng share's UMShareAPI. No sign-in service: doOauthVerify answers, on the main
// thread, with the open id a setting gives (system property "umeng.openid", also as "unionid"
// for WeChat), or cancels when the property is unset.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openId = System.getProperty("umeng.openid");
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null || openId.isEmpty()) {
                    listener.onCancel(platform, ACTION_AUTHORIZE);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("openid", openId);
                if (platform == SHARE_MEDIA.WEIXIN) {
                    data.put("unionid", openId);
                }
                listener.onComplete(platform, ACTION_AUTHORIZE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
