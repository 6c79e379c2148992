/*
 * Receives WeChat Pay results: the launching or new intent goes to the WeChat API, which calls
 * back onResp. For a pay response it stores the error code in App.WxPayScuccess, shows a toast,
 * opens a record or order screen chosen by App.payType and closes itself; on success it also
 * finishes App.fromActivity.
 */
package com.wellerex.shoping.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.main.tab1.flowCharge.flowRecord.FlowRecordActivity;
import com.wellerex.shoping.main.tab1.phoneCharge.record.RecordActivity;
import com.wellerex.shoping.main.tab4.order.OrderActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);

        // handleIntent must follow createWXAPI; it parses the intent and invokes onReq or onResp
        // on this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step when the activity is reused and a
        // new result arrives here.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types are ignored and leave the activity open, since finish is only
        // reached for pay responses.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Log.d(TAG, "onPayFinish,errCode=" + resp.errCode);
            App.WxPayScuccess = resp.errCode;
            // In the WeChat SDK, -1 is a general error and -2 a user cancel; any other nonzero
            // code is stored but gets no toast or navigation, and the activity still finishes.
            if (App.WxPayScuccess == -1 || App.WxPayScuccess == -2) {
                ToastUtil.showShortToast(App.WxPayScuccess == -1 ? "支付失败" : "用户取消支付");
                // After a failure only payType 3 and 4 navigate, both to OrderActivity, with 4
                // adding isLeft set to false.
                switch (App.payType) {
                    case 3:
                        startActivity(new Intent(WXPayEntryActivity.this, OrderActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(WXPayEntryActivity.this, OrderActivity.class).putExtra("isLeft", false));
                        break;
                }
            } else if (App.WxPayScuccess == 0) {
                ToastUtil.showShortToast("支付成功");
                // payType 1 opens RecordActivity, 2 FlowRecordActivity, and 3 and 4 OrderActivity
                // as in the failure branch; other values open nothing.
                switch (App.payType) {
                    case 1:
                        startActivity(new Intent(WXPayEntryActivity.this, RecordActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(WXPayEntryActivity.this, FlowRecordActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(WXPayEntryActivity.this, OrderActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(WXPayEntryActivity.this, OrderActivity.class).putExtra("isLeft", false));
                        break;
                }
                // Only on success is the screen held in App.fromActivity finished and the
                // reference cleared.
                if (App.fromActivity != null) {
                    App.fromActivity.finish();
                }
                App.fromActivity = null;
            }
            finish();
        }
    }
}
