/*
 * Activity for WeChat callbacks, inheriting all its handling from WXCallbackActivity.
 */
package com.wellerex.shoping.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
