/*
 * Runs the payment screen for an order or a single product. initData loads pay info through the
 * presenter and asks the UnionPay SDK whether the device offers a phone-brand wallet.
 * getOrderPayInfo then fills the balance, amount and tips fields that onClick compares when the
 * user toggles the balance and picks a method. The pay button sends the choice to the presenter,
 * and payOrderInfo uses select_type to launch Alipay, WeChat, UnionPay cloud pay or phone pay.
 * Results come back through mHandler for Alipay, onActivityResult for UnionPay and the password
 * screen, and static App fields for WeChat.
 */
package com.wellerex.shoping.main.tab4.order.selectPayWay;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.main.tab3.settlement.FinishDialog;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.alipay.AuthResult;
import com.wellerex.shoping.tool.alipay.OrderInfoUtil2_0;
import com.wellerex.shoping.tool.alipay.PayResult;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.InfoDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.webxh.common.tool.UtilHelper;

import java.util.Map;

public class SelectPayWayActivity extends BaseMVPActivity<SelectPayWayPresenter, SelectPayWayModel> implements SelectPayWayContract.View, View.OnClickListener {

    /**
     * Created without an app id in setContentView; the id arrives with each payment and is
     * registered in onWxPay.
     */
    private IWXAPI msgApi;

    private ImageView mIvIsBalance;

    private EditText mEtPayCode;

    /**
     * True while the account balance is applied to the payment. The mIvIsBalance tap flips it, and
     * getOrderPayInfo forces it false when the balance is zero.
     */
    private boolean isBalance;

    private TextView mTvBalance, mTvTotalAmount;
    private LinearLayout mLayBalance;

    /**
     * Container of the third-party methods; it is hidden only when the balance is applied and
     * covers the whole amount.
     */
    private LinearLayout mLayPay;

    private ImageView mIvAlipay; //支付宝
    private ImageView mIvWechat; //微信
    private ImageView mIvYunpay; //云闪付
    private ImageView mIvPhonepay; //手机支付

    private LinearLayout mLayPhonepay; //手机支付
    private View mViewPhonepay; //手机支付

    /**
     * Value sent to the server. Cloud pay and phone pay both send "10", so select_type is what
     * tells them apart.
     */
    private String payment_type = ""; // 1阿里 2微信  10云闪付/手机支付

    /**
     * balance and amount are decimal strings parsed with Double.valueOf at each comparison, and a
     * non-numeric value throws. pay_password is tested only for emptiness.
     */
    private String balance = "0", pay_password = "", amount = "0", id = "";

    private boolean isNumber; //true：订单 false：单品

    /**
     * Values of msg.what that mHandler dispatches on.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";

    private String tips="";

    public void setTips(String tips) {
        SelectPayWayActivity.this.tips = tips;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj carries the map that PayTask.payV2 returned in onAlipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                        // Only a success closes the screen; on failure it stays open so the user
                        // can pay again.
                        finish();
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode() ));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_select_pay_way);
        // The WeChat API must exist before onWxPay runs, so it is created as the layout is set.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("支付");

        mIvIsBalance = getView(R.id.mIvIsBalance);
        mEtPayCode = getView(R.id.mEtPayCode);
        mTvBalance = getView(R.id.mTvBalance);
        mTvTotalAmount = getView(R.id.mTvTotalAmount);
        mLayBalance = getView(R.id.mLayBalance);
        mLayPay = getView(R.id.mLayPay);
        mIvAlipay = getView(R.id.mIvAlipay);
        mIvWechat = getView(R.id.mIvWechat);
        mIvYunpay = getView(R.id.mIvYunpay);
        mIvPhonepay = getView(R.id.mIvPhonepay);
        mLayPhonepay = getView(R.id.mLayPhonepay);
        mViewPhonepay = getView(R.id.mViewPhonepay);
        mIvPhonepay = getView(R.id.mIvPhonepay);

        //设置手机 角标
        mIvPhoneIcon = getView(R.id.mIvPhoneIcon);
        mTvPhoneText = getView(R.id.mTvPhoneText);

        mTvYunText = getView(R.id.mTvYunText);//tips
        mTvPhonePayText = getView(R.id.mTvPhonePayText);
    }

    private TextView mTvPhoneText, mTvYunText, mTvPhonePayText;

    private ImageView mIvPhoneIcon;
    private String phone_type = "";
    private String serverMode = "00";//測試環境“01”；生產環境“00”。

    @Override
    public void initData() {
        // A missing extra defaults to true, which treats the id as a full order rather than a
        // single product.
        isNumber = getIntent().getBooleanExtra("isNumber", true);
        id = getIntent().getStringExtra("id");
        // The same isNumber choice later picks payOrderInfo or payProOrderInfo when the user pays.
        if (isNumber) {
            mPresenter.getOrderPayInfo(mContext, id);
        } else {
            mPresenter.getProOrderPayInfo(mContext, id);
        }

        // Asks the UnionPay SDK for the device wallet. onResult and onError apply the same rule:
        // an empty seInfo hides the phone pay row and its divider, otherwise both show and the
        // brand label is set.
        UPPayAssistEx.getSEPayInfo(this, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String seInfo, String phoneType, int respCode, Bundle extraInfo) {
                Log.e("getSEPayInfo", seInfo);
                if (TextUtils.isEmpty(seInfo)) {
                    mLayPhonepay.setVisibility(View.GONE);
                    mViewPhonepay.setVisibility(View.GONE);
                } else {
                    mLayPhonepay.setVisibility(View.VISIBLE);
                    mViewPhonepay.setVisibility(View.VISIBLE);
                    // Kept for UPPayAssistEx.startSEPay in payOrderInfo, which needs the device
                    // type.
                    phone_type = phoneType;
                    //根据 phone_type 来设置支付显示
                    switch (phone_type) {
                        case "02"://三星
                            mTvPhoneText.setText("三星Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_sanxing);
                            break;
                        case "04"://华为
                            mTvPhoneText.setText("华为Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_huawei);
                            break;
                        case "27"://魅族
                            mTvPhoneText.setText("魅族Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_meizu);
                            break;
                        case "25"://小米
                            mTvPhoneText.setText("小米Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_xiaomi);
                            break;
                        case "29"://oppo
                            mTvPhoneText.setText("oppoPay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_oppo);
                            break;
                        case "33"://vivo
                            mTvPhoneText.setText("vivoPay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_vivo);
                            break;
                        case ""://未知
                            break;
                    }

                }
            }

            @Override
            public void onError(String seInfo, String p, String r1, String r2) {
                Log.e("getSEPayInfo--onError", seInfo+"--"+r1+"--"+r2);
                if (TextUtils.isEmpty(seInfo)) {
                    mLayPhonepay.setVisibility(View.GONE);
                    mViewPhonepay.setVisibility(View.GONE);
                } else {
                    mLayPhonepay.setVisibility(View.VISIBLE);
                    mViewPhonepay.setVisibility(View.VISIBLE);
                    // In the error callback the phone type arrives in the second argument.
                    phone_type = p;
                    //根据 phone_type 来设置支付显示
                    switch (phone_type) {
                        case "02"://三星
                            mTvPhoneText.setText("三星Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_sanxing);
                            break;
                        case "04"://华为
                            mTvPhoneText.setText("华为Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_huawei);
                            break;
                        case "27"://魅族
                            mTvPhoneText.setText("魅族Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_meizu);
                            break;
                        case "25"://小米
                            mTvPhoneText.setText("小米Pay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_xiaomi);
                            break;
                        case "29"://oppo
                            mTvPhoneText.setText("oppoPay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_oppo);
                            break;
                        case "33"://vivo
                            mTvPhoneText.setText("vivoPay");
                            mIvPhoneIcon.setImageResource(R.mipmap.icon_pay_vivo);
                            break;
                        case ""://未知
                            break;
                    }

                }
            }
        });
    }

    /**
     * Tracks which option the user tapped: "1" Alipay, "2" WeChat, "10" cloud pay, "11" phone pay,
     * or "" when none is chosen or the balance toggle cleared it. payOrderInfo branches on it.
     */
    private String select_type = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each method branch marks its own icon selected and the other three unselected, so
            // only one method appears chosen at a time.
            case R.id.mLayAlipay:
                mIvAlipay.setImageResource(R.mipmap.icon_select);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                payment_type = "1";
                select_type = "1";
                break;
            case R.id.mLayWechat:
                mIvWechat.setImageResource(R.mipmap.icon_select);
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                payment_type = "2";
                select_type = "2";
                break;
            case R.id.mLayYunpay:
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_select);
                payment_type = "10";
                select_type = "10";
                break;
            case R.id.mLayPhonepay:
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_select);
                payment_type = "10";
                select_type = "11";//手机支付
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            // Using the balance needs a pay password; without one the user is sent to set it and
            // nothing changes. Otherwise every method selection is cleared before the toggle.
            case R.id.mIvIsBalance:
                if (pay_password.isEmpty()) {
                    toSetPayCode();
                    return;
                }
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                payment_type = "";
                select_type = "";
                // These lines read isBalance before the flip at the end of the case. Example: with
                // balance 50, amount 30 and isBalance false, the tap shows icon_yes and the
                // password field, hides mLayPay, then sets isBalance true.
                mIvIsBalance.setImageResource(isBalance ? R.mipmap.icon_no : R.mipmap.icon_yes);
                mEtPayCode.setVisibility(isBalance ? View.GONE : View.VISIBLE);
                if (Double.valueOf(balance) >= Double.valueOf(amount)) {
                    mLayPay.setVisibility(isBalance ? View.VISIBLE : View.GONE);
                } else {
                    // When the balance is short, for example 10 against 30, the methods stay
                    // visible so the rest can be paid by another method.
                    mLayPay.setVisibility(View.VISIBLE);
                }

                isBalance = !isBalance;
                break;
            case R.id.mTvPay:
                String payCode = mEtPayCode.getText().toString();
                // A password is required whenever the balance is applied, even when another method
                // also pays part of the amount.
                if (isBalance && payCode.isEmpty()) {
                    ToastUtil.showShortToast("请输入支付密码");
                    return;
                }
                if (isBalance) {
                    // A balance that covers the amount makes it the only source, so any chosen
                    // method is dropped. The typed password is then sent as its MD5 hash.
                    if (Double.valueOf(balance) >= Double.valueOf(amount))
                        payment_type = "";
                    payCode = UtilHelper.getMD5Str(payCode);
                }
                // A method is required unless the balance is applied and covers the amount.
                // Example: balance 10, amount 30, balance on and no method chosen gives the
                // prompt.
                if (payment_type.equals("") && (!isBalance || Double.valueOf(balance) < Double.valueOf(amount))) {
                    ToastUtil.showShortToast("请选择支付方式");
                    return;
                }

                if (isNumber) {
                    // The second argument tells the server whether the balance is used ("1") or
                    // not ("0").
                    mPresenter.payOrderInfo(mContext, id, isBalance ? "1" : "0", payCode, payment_type);
                } else {
                    mPresenter.payProOrderInfo(mContext, id, isBalance ? "1" : "0", payCode, payment_type);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Confirm opens PayPassActivity with request code 1002, which onActivityResult handles to mark
     * the password as set.
     */
    private void toSetPayCode() {
        InfoDialog dialog = new InfoDialog(mContext, "", "需要设置支付密码后才能选择红包支付");
        dialog.setTitleViible(false);
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("前去设置");
        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, PayPassActivity.class);
                startActivityForResult(intent, 1002);
            }
        });
        dialog.show();

    }

    /**
     * Presenter callback with the pay info. A null result leaves the defaults ("0" balance and
     * amount), and an empty user_amount is treated as "0".
     */
    @Override
    public void getOrderPayInfo(PayEntity data) {
        if (data == null) {
            return;
        }
        balance = data.getUser_amount();
        if (TextUtils.isEmpty(balance) || balance == null) {
            balance = "0";
        }
        // With no balance the balance row is hidden and the balance cannot stay selected.
        if (Double.valueOf(balance) == 0) {
            mLayBalance.setVisibility(View.GONE);
            isBalance = false;
        }

        pay_password = data.getPay_password();
        mTvBalance.setText("账户红包：¥" + balance);
        amount = data.getAmount();
        mTvTotalAmount.setText(amount);

        // Same visibility rule as the balance toggle, using the isBalance current at load time.
        if (Double.valueOf(balance) >= Double.valueOf(amount)) {
            mLayPay.setVisibility(!isBalance ? View.VISIBLE : View.GONE);
        } else {
            mLayPay.setVisibility(View.VISIBLE);
        }

        //控制tips字段，若为空则显示默认值
        if(data.getTips().isEmpty()){
            mTvYunText.setText("简单快捷，推荐使用");
            mTvPhonePayText.setText("简单快捷，推荐使用");
            mTvYunText.setTextColor(getResources().getColor(R.color.c_999));
            mTvPhonePayText.setTextColor(getResources().getColor(R.color.c_999));
        }else{
            mTvYunText.setText(data.getTips());
            mTvPhonePayText.setText(data.getTips());
            mTvYunText.setTextColor(getResources().getColor(R.color.ce40000));
            mTvPhonePayText.setTextColor(getResources().getColor(R.color.ce40000));
        }

    }

    /**
     * Presenter callback after the pay request. A null result stops here without setting a result.
     */
    @Override
    public void payOrderInfo(PayEntity data) {
        if (data == null) {
            return;
        }
        // RESULT_OK is set before any third-party payment starts, so the caller receives it once
        // the server accepts the request.
        setResult(RESULT_OK, getIntent());
        // A remaining amount of zero means the balance settled the order and no SDK is launched.
        if (Double.valueOf(data.getAmount()) == 0) {
            ToastUtil.showShortToast("支付成功");
            finish();
        } else if (select_type.equals("1")) {
            //验证签名是否被篡改
            String str = "app_id=" + data.getApp_id() + "&order_no=" + data.getOrderNo() + "&amount=" + data.getAmount()
                    + "&token=" + "YOUR_PAY_SIGN_TOKEN";
            String md5Str = UtilHelper.getMD5Str(str);
            if (md5Str.equals(data.getPay_sign())) {
                // The ali_sign value fills the orderInfo parameter, which is the string onAlipay
                // passes to payV2.
                onAlipay(data.getApp_id(), data.getPrivateKey(), data.getBiz_content(), data.getTimestamp(), data.getNotifyurl(), data.getAli_sign());
            } else
                ToastUtil.showShortToast("支付参数有误");
        } else if (select_type.equals("2")) {
            onWxPay(data.getApp_id(), data.getPartner(), data.getPrepay_id(), data.getNonce_str(), data.getTimestamp(), data.getSign());
        } else if(select_type.equals("10")){
            //选择云闪付
            setTips(tips);
            // UnionPay cloud pay uses the server's tn and serverMode; its outcome returns through
            // onActivityResult.
            UPPayAssistEx.startPay(this, null, null, data.getTn(), serverMode);
        }else if(select_type.equals("11")){
            //选择手机支付
            setTips(tips);
            // Phone pay also passes the phone_type found by getSEPayInfo in initData.
            UPPayAssistEx.startSEPay(this, null, null, data.getTn(), serverMode, phone_type);
        }

    }

    /**
     * Builds a WeChat PayReq from the server values with the fixed package value "Sign=WXPay".
     * Before sendReq hands off to WeChat, it registers the app id and records in static App fields
     * the payment kind (3 order, 4 single product) and this activity.
     */
    private void onWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        msgApi.registerApp(appId);
        App.payType = isNumber ? 3 : 4;
        App.fromActivity = this;
        msgApi.sendReq(request);
    }

    /**
     * payV2 blocks until Alipay finishes, so it runs on a new thread. Its result map is posted to
     * mHandler as SDK_PAY_FLAG, and the true argument asks the SDK to show its loading indicator.
     */
    private void onAlipay(String appId, String privateKey, String bizContent, String timestamp, String notifyUrl, String orderInfo) {
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(appId, bizContent, timestamp, notifyUrl);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayWayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // Posting through mHandler moves the result to the main thread before any UI is
                // touched.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Acknowledging it closes the screen
     * only when the message is exactly "支付成功！".
     */
    private void showPayResultDialog(String message) {
        final FinishDialog fDialog = new FinishDialog(mContext, message);
        fDialog.setCanceledOnTouchOutside(false);
        fDialog.setCancelable(false);
        fDialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fDialog.dismiss();
                if (message.equals("支付成功！"))
                    finish();
            }
        });
        fDialog.show();
    }

    /**
     * Request 1002 comes from PayPassActivity; every other result is treated as the UnionPay
     * control's result. A missing intent there shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                // Any non-empty text works here because pay_password is only checked for
                // emptiness, so the balance toggle is unlocked without a reload.
                pay_password = "设置了密码";
            }
        } else {
            if (data == null) {
                return;
            }
            /*
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = data.getExtras().getString("pay_result");
            // A pay_result other than the three listed leaves the message empty, and the dialog is
            // still shown with that empty text.
            String resultMsg = "";
            if (str.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                }
                resultMsg = "支付成功！";
            } else if (str.equalsIgnoreCase("fail")) {
                resultMsg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
                resultMsg = "用户取消了支付";
            }
            showPayResultDialog(resultMsg);
        }
    }
}
