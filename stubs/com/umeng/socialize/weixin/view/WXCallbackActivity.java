// Stand-in for Umeng share's WXCallbackActivity, the screen WeChat calls back. Umeng's sign-in and
// share go through UMShareAPI here, never through WeChat, so there is nothing to handle: it closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
