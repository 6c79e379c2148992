/*
 * Runs the order screen for one phone number. initData loads the price, the balance and the
 * pay-password state for the "id" extra. The user then picks an address through AddressActivity
 * and may choose the balance, which needs a pay password, and a payment app. pay checks these
 * inputs and places the order. addPhoneOrder then finishes at once, or starts Alipay, WeChat or
 * UnionPay, and each payment result comes back through mHandler or onActivityResult.
 */
package com.wellerex.shoping.main.tab1.number.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.NumberPayEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.main.tab4.address.AddressActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.alipay.PayResult;
import com.wellerex.shoping.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.webxh.common.tool.UtilHelper;

import java.util.Map;

/**
 * 号码下单: shows the number and its price, takes an address, the balance with the pay password
 * and a payment method, places the order and follows the payment the reply names, the way
 * SelectPayWayActivity does. Returns RESULT_OK once the order is placed.
 */
public class NumberPayActivity extends BaseMVPActivity<NumberPayPresenter, NumberPayModel> implements NumberPayContract.View, View.OnClickListener {

    /**
     * Created in setContentView with no app id; the id from the order reply is registered just
     * before each WeChat request.
     */
    private IWXAPI msgApi;
    private TextView mTvAddress, mTvBalance;
    private ImageView mIvIsBalance, mIvAlipay, mIvWechat, mIvYunpay;
    private EditText mEtPayCode;
    private View mLayPay;

    /**
     * address_id stays empty until an address is chosen, and an empty payment_type means no method
     * is selected.
     */
    private String id, address_id = "", payment_type = "";// 1阿里 2微信 10云闪付
    /**
     * balance and amount hold decimal strings that enough parses, and both default to "0". An
     * empty pay_password means no password is set.
     */
    private String balance = "0", amount = "0", pay_password = "";
    private boolean isBalance;

    /**
     * Runs on the main thread. It receives the Alipay result map that onAlipay posts from its
     * worker thread, and only status "9000" counts as success.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            ToastUtil.showShortToast(TextUtils.equals(payResult.getResultStatus(), "9000") ? "支付成功" : "支付失败");
            finish();
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_number_pay);
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("号码下单");
        mTvAddress = getView(R.id.mTvAddress);
        mTvBalance = getView(R.id.mTvBalance);
        mIvIsBalance = getView(R.id.mIvIsBalance);
        mIvAlipay = getView(R.id.mIvAlipay);
        mIvWechat = getView(R.id.mIvWechat);
        mIvYunpay = getView(R.id.mIvYunpay);
        mEtPayCode = getView(R.id.mEtPayCode);
        mLayPay = getView(R.id.mLayPay);
        // The screen opens with the balance off and no method selected, which matches the starting
        // field values.
        mIvIsBalance.setImageResource(R.mipmap.icon_no);
        selectPay("");
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        mPresenter.getPayInfo(mContext, id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAddress:
                // Request 1001 is matched in onActivityResult to read the chosen address.
                startActivityForResult(new Intent(mContext, AddressActivity.class).putExtra("isSelect", true), 1001);
                break;
            case R.id.mLayAlipay:
                selectPay("1");
                break;
            case R.id.mLayWechat:
                selectPay("2");
                break;
            case R.id.mLayYunpay:
                selectPay("10");
                break;
            case R.id.mIvIsBalance:
                // Without a pay password the balance cannot be used, so the user is sent to set
                // one; request 1002 records that it was set.
                if (pay_password.isEmpty()) {
                    ToastUtil.showShortToast("请先设置支付密码");
                    startActivityForResult(new Intent(mContext, PayPassActivity.class), 1002);
                    return;
                }
                isBalance = !isBalance;
                mIvIsBalance.setImageResource(isBalance ? R.mipmap.icon_yes : R.mipmap.icon_no);
                mEtPayCode.setVisibility(isBalance ? View.VISIBLE : View.GONE);
                // The method section is hidden only when the balance is on and covers the price.
                // With a balance of 50 and an amount of 30 it is hidden; with a balance of 20 it
                // stays visible.
                mLayPay.setVisibility(isBalance && enough() ? View.GONE : View.VISIBLE);
                break;
            case R.id.mTvPay:
                pay();
                break;
        }
    }

    private boolean enough() {
        // Compares the values as numbers, so "30.00" against "30" counts as enough.
        return Double.valueOf(balance) >= Double.valueOf(amount);
    }

    private void selectPay(String type) {
        payment_type = type;
        mIvAlipay.setImageResource(type.equals("1") ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        mIvWechat.setImageResource(type.equals("2") ? R.mipmap.icon_select : R.mipmap.icon_unselect);
        mIvYunpay.setImageResource(type.equals("10") ? R.mipmap.icon_select : R.mipmap.icon_unselect);
    }

    private void pay() {
        String payCode = mEtPayCode.getText().toString();
        if (address_id.isEmpty()) {
            ToastUtil.showShortToast("请选择收货地址");
            return;
        }
        if (isBalance && payCode.isEmpty()) {
            ToastUtil.showShortToast("请输入支付密码");
            return;
        }
        // The balance alone pays when it covers the amount; otherwise a method pays the rest.
        String type = isBalance && enough() ? "" : payment_type;
        // This prompt appears only when neither the balance nor a chosen method can pay.
        if (type.isEmpty() && !(isBalance && enough())) {
            ToastUtil.showShortToast("请选择支付方式");
            return;
        }
        // The password is sent only as an MD5 hash, and only when the balance is used. The type is
        // empty when the balance pays everything.
        mPresenter.addPhoneOrder(mContext, id, isBalance ? "1" : "0", isBalance ? UtilHelper.getMD5Str(payCode) : "", type, address_id);
    }

    @Override
    public void getPayInfo(NumberPayEntity ent) {
        if (ent == null) {
            return;
        }
        ((TextView) getView(R.id.mTvPhone)).setText(ent.getPhone());
        // An empty amount is treated as "0" so that enough and the price label never parse an
        // empty string.
        amount = TextUtils.isEmpty(ent.getAmount()) ? "0" : ent.getAmount();
        ((TextView) getView(R.id.mTvAmount)).setText("¥" + amount);
        balance = TextUtils.isEmpty(ent.getUser_amount()) ? "0" : ent.getUser_amount();
        mTvBalance.setText("账户红包：¥" + balance);
        // The balance row is hidden when the user has none, so the balance toggle cannot be
        // reached.
        getView(R.id.mLayBalance).setVisibility(Double.valueOf(balance) == 0 ? View.GONE : View.VISIBLE);
        pay_password = ent.getPay_password() == null ? "" : ent.getPay_password();
    }

    @Override
    public void addPhoneOrder(PayEntity data) {
        if (data == null) {
            return;
        }
        // The result is set before any payment app opens, so the caller sees RESULT_OK even if
        // that payment is left unfinished.
        setResult(RESULT_OK, getIntent());
        // A zero amount means nothing is left to pay, for example when the balance covered it, so
        // no payment app is opened.
        if (Double.valueOf(data.getAmount()) == 0) {
            ToastUtil.showShortToast("支付成功");
            finish();
        } else if (payment_type.equals("1")) {
            // The reply is trusted only if its sign matches.
            String str = "app_id=" + data.getApp_id() + "&order_no=" + data.getOrderNo() + "&amount=" + data.getAmount()
                    + "&token=" + "YOUR_PAY_SIGN_TOKEN";
            // The MD5 of the app id, order number, amount and token must equal pay_sign; otherwise
            // Alipay is not started.
            if (UtilHelper.getMD5Str(str).equals(data.getPay_sign())) {
                onAlipay(data.getAli_sign());
            } else {
                ToastUtil.showShortToast("支付参数有误");
            }
        } else if (payment_type.equals("2")) {
            PayReq request = new PayReq();
            request.appId = data.getApp_id();
            request.partnerId = data.getPartner();
            request.prepayId = data.getPrepay_id();
            // The package value is the fixed "Sign=WXPay", and all the other fields come from the
            // order reply.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = data.getNonce_str();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();
            msgApi.registerApp(data.getApp_id());
            // These statics in App are set before sending, so the code that handles the WeChat
            // reply can find this screen.
            App.payType = 3;
            App.fromActivity = this;
            msgApi.sendReq(request);
        } else {
            // Every other type, "10" included, goes to UnionPay with the reply's tn; its result
            // comes back through onActivityResult.
            UPPayAssistEx.startPay(this, null, null, data.getTn(), "00");
        }
    }

    private void onAlipay(final String orderInfo) {
        // payV2 blocks until Alipay finishes, so it runs on a worker thread and posts its result
        // to mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = new PayTask(NumberPayActivity.this).payV2(orderInfo, true);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                // The address screen returns id, name, phone and address extras; only the id is
                // sent with the order.
                address_id = data.getStringExtra("id");
                mTvAddress.setText(data.getStringExtra("name") + " " + data.getStringExtra("phone") + "\n" + data.getStringExtra("address"));
            }
        } else if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // Only a non-empty marker is stored here, which lets the balance toggle pass its
                // check; the real password is still typed into mEtPayCode.
                pay_password = "设置了密码";
            }
        } else if (data != null && data.hasExtra("pay_result")) {
            // UnionPay answers success, fail or cancel.
            String str = data.getStringExtra("pay_result");
            // Any value other than success or fail is shown as a user cancel.
            ToastUtil.showShortToast(str.equalsIgnoreCase("success") ? "支付成功" : str.equalsIgnoreCase("fail") ? "支付失败" : "用户取消了支付");
            finish();
        }
    }
}
