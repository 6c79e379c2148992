/*
 * Drives a phone top-up screen. The presenter supplies the recharge packages, the balance and a
 * pay-password flag, and the user picks a package, a payment channel and optionally balance
 * payment. Pressing Pay submits an order, then launches the Alipay or WeChat SDK with the fields
 * the server returns. The list click, the option taps and getTRechargeList all write the fields
 * id, amount, balance, pass, payment_type and isBalance, and the Pay handler reads them. Alipay
 * results return from a worker thread through mHandler, and contact picking runs through the
 * generated permission dispatcher and onActivityResult.
 */
package com.wellerex.shoping.main.tab1.charge.phone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.PhoneEntity;
import com.wellerex.shoping.main.tab1.adapter.ChargeAdapter;
import com.wellerex.shoping.main.tab1.phoneCharge.record.RecordActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.tool.alipay.AuthResult;
import com.wellerex.shoping.tool.alipay.OrderInfoUtil2_0;
import com.wellerex.shoping.tool.alipay.PayResult;
import com.wellerex.shoping.utils.ScreenUtil;
import com.wellerex.shoping.utils.StringUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.CustomStaggeredGridLayoutManager;
import com.wellerex.shoping.widght.InfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.webxh.common.tool.UtilHelper;

import java.util.List;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 手机充值
 */
@RuntimePermissions
public class PhoneFragment extends BaseMVPFragment<PhoneChargePresenter, PhoneChargeModel> implements PhoneChargeContract.View, View.OnClickListener {

    /**
     * Root view inflated in loadXml; every getViewById lookup in initView and the later handlers
     * searches it, so loadXml must run before initView.
     */
    private View mView;

    private ImageView mIvProvince, mIvInland, mIvAlipay, mIvWechat;
    private TextView mTvAmount_Province, mTvAmount_Inland, mTvTotalAmount, mTvBalance;
    private EditText mEtPhone, mEtPayCode;
    private ImageView mIvIsBalance;
    private ChargeAdapter mAdapter;
    private LinearLayout mLayBalance, mLayPay;

    /**
     * Created in loadXml with a null app id; onWxPay registers the app id sent by the server
     * before each payment request.
     */
    private IWXAPI msgApi;        // IWXAPI 是第三方app和微信通信的openapi接口

    /**
     * Holds the pay-password value from getTRechargeList, or a marker string once PayPassActivity
     * returns OK; only its emptiness is ever checked, to decide whether balance payment may be
     * switched on.
     */
    private String pass = "";
    /**
     * "1" means Alipay and "2" means WeChat. It is empty when no channel is chosen or when the
     * balance alone covers the amount. It is sent with the order and read again in addTOrder to
     * pick the SDK.
     */
    private String payment_type = "";
    /**
     * Id of the selected package; empty until a tile is tapped, and each payment option and the
     * Pay button check it first.
     */
    private String id = "";
    /**
     * Price of the selected package as a decimal string, shown as the total and compared with
     * balance via Double.valueOf.
     */
    private String amount = "";
    /**
     * Balance as a decimal string; forced to "0" when the server sends none, so the Double.valueOf
     * comparisons below can parse it.
     */
    private String balance;
    private boolean isBalance = false;//是否使用余额支付 默认不使用

    /**
     * Message what-codes for mHandler: 1 carries an Alipay pay result map, 2 an auth result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created on the thread that builds the fragment, so the Alipay worker thread posts its result
     * here and the toasts and activity changes run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.showShortToast("支付成功");
                        // On success the recharge record screen opens and the host activity is
                        // closed.
                        startActivity(new Intent(mActivity, RecordActivity.class));
                        mActivity.finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public View loadXml(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params of the root tag are not applied.
        mView = inflater.inflate(R.layout.activity_tab1_phone_charge, null);
        // No app id yet; each WeChat payment registers its own app id in onWxPay.
        msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        return mView;
    }

    @Override
    protected void initView() {
        mIvProvince = getViewById(mView, R.id.mIvProvince);
        mTvAmount_Province = getViewById(mView, R.id.mTvAmount_Province);
        mTvAmount_Inland = getViewById(mView, R.id.mTvAmount_Inland);
        mIvInland = getViewById(mView, R.id.mIvInland);
        mIvAlipay = getViewById(mView, R.id.mIvAlipay);
        mIvWechat = getViewById(mView, R.id.mIvWechat);
        mEtPhone = getViewById(mView, R.id.mEtPhone);
        mTvBalance = getViewById(mView, R.id.mTvBalance);
        mIvIsBalance = getViewById(mView, R.id.mIvIsBalance);

        mEtPayCode = getViewById(mView, R.id.mEtPayCode);

        RecyclerView mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        // Three-column vertical grid for the package tiles.
        CustomStaggeredGridLayoutManager cLayoutManager = new CustomStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(cLayoutManager);
        // Starts with no data; getTRechargeList fills it through setNewData.
        mAdapter = new ChargeAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mTvTotalAmount = getViewById(mView, R.id.mTvTotalAmount);
        mLayBalance = getViewById(mView, R.id.mLayBalance);

        mLayBalance = getViewById(mView, R.id.mLayBalance);
        mLayPay = getViewById(mView, R.id.mLayPay);

    }

    @Override
    public void initListeners() {

        // Only taps on a tile's mLayNum child are handled; other child views fall through the
        // switch.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<PhoneEntity.DatalistBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayNum:
                        // Clears every select flag before marking the tapped tile, so exactly one
                        // tile is highlighted, then redraws the whole list.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(position).setSelect(true);
                        id = data.get(position).getId();
                        amount = data.get(position).getAmount();
                        mTvTotalAmount.setText(amount);
                        mAdapter.notifyDataSetChanged();
                        // With balance payment on, the channel row hides only when balance covers
                        // the price. For example, balance "50" and amount "30" hide it and clear
                        // payment_type, while balance "20" keeps it visible.
                        if (isBalance) {
                            if (Double.valueOf(balance) >= Double.valueOf(amount)) {
                                payment_type = "";
                                mLayPay.setVisibility(View.GONE);
                            } else {
                                mLayPay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mLayPay.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });

        ScreenUtil s = new ScreenUtil(mActivity);
        // Hides the bottom bar while the soft keyboard is open and shows it again when the
        // keyboard closes.
        s.observeInputlayout(getViewById(mView, R.id.layout_main), new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                getViewById(mView, R.id.mLayBottom).setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                getViewById(mView, R.id.mLayBottom).setVisibility(View.VISIBLE);
            }
        });

        getViewById(mView, R.id.mIvLinkman).setOnClickListener(this);
        getViewById(mView, R.id.mIvIsBalance).setOnClickListener(this);
        getViewById(mView, R.id.mLayAlipay).setOnClickListener(this);
        getViewById(mView, R.id.mLayWechat).setOnClickListener(this);
        getViewById(mView, R.id.mTvPay).setOnClickListener(this);


    }

    @Override
    protected void initData() {
        // Requests the package list; the presenter answers through getTRechargeList.
        mPresenter.getTRechargeList(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvLinkman:
                // Goes through the dispatcher, which calls callPhone directly when READ_CONTACTS
                // is already granted.
                PhoneFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(PhoneFragment.this);
                break;
            case R.id.mIvIsBalance:
                // Balance payment needs a package chosen and a pay password set; with no password,
                // toSetPayCode offers to open the password screen instead of toggling.
                if (id.isEmpty()) {
                    ToastUtil.showShortToast("请选择充值金额");
                    return;
                }
                if (pass.isEmpty()) {
                    toSetPayCode();
                    return;
                }
                // Toggling balance payment in either direction clears any chosen channel.
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                payment_type = "";
                // Icons and visibility are computed from the old isBalance, which is flipped only
                // at the end. Turning it on (old false) shows the password field, and when balance
                // covers amount it also hides the channel row.
                mIvIsBalance.setImageResource(isBalance ? R.mipmap.icon_no : R.mipmap.icon_yes);
                mEtPayCode.setVisibility(isBalance ? View.GONE : View.VISIBLE);
                if (Double.valueOf(balance) >= Double.valueOf(amount)) {
                    mLayPay.setVisibility(isBalance ? View.VISIBLE : View.GONE);
                } else {
                    mLayPay.setVisibility(View.VISIBLE);
                }
                isBalance = !isBalance;
                break;
            case R.id.mLayAlipay:
                if (id.isEmpty()) {
                    ToastUtil.showShortToast("请选择充值金额");
                    return;
                }
                mIvAlipay.setImageResource(R.mipmap.icon_select);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                payment_type = "1";
                break;
            case R.id.mLayWechat:
                if (id.isEmpty()) {
                    ToastUtil.showShortToast("请选择充值金额");
                    return;
                }
                mIvWechat.setImageResource(R.mipmap.icon_select);
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                payment_type = "2";
                break;
            case R.id.mTvPay:
                String phone = mEtPhone.getText().toString();
                // This local pass is the typed payment password and hides the field of the same
                // name; it is what gets sent with the order.
                String pass = mEtPayCode.getText().toString();
                // A number is accepted only when it has 11 characters and starts with "1"; its
                // other characters are not checked.
                if (phone.startsWith("1") && phone.length() == 11) {
                    if (id.equals("")) {
                        ToastUtil.showShortToast("请选择充值金额");
                        return;
                    }
                    // The typed password is required only when balance payment is on.
                    if (isBalance && pass.equals("")) {
                        ToastUtil.showShortToast("请输入正确的支付密码！");
                        return;
                    }
                    // A channel is required unless balance payment is on and covers the full
                    // amount. For example, with balance on, balance 20 and amount 30 still need
                    // Alipay or WeChat.
                    if (payment_type.equals("") && (!isBalance || Double.valueOf(balance) < Double.valueOf(amount))) {
                        ToastUtil.showShortToast("请选择支付方式");
                        return;
                    }
                    // The balance flag goes as "1" or "0"; the presenter answers through
                    // addTOrder.
                    mPresenter.addTOrder(mActivity, payment_type, id, isBalance ? "1" : "0", pass, phone);
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;

                }
                break;
        }
    }

    @Override
    public void getTRechargeList(PhoneEntity phoneEntity) {
        if (phoneEntity != null) {
            // Stores the balance and pay-password state and loads the tiles before the balance row
            // is adjusted.
            balance = phoneEntity.getUser_amount();
            pass = phoneEntity.getPay_password();
            mAdapter.setNewData(phoneEntity.getDatalist());
            mAdapter.setEnableLoadMore(true);
            // An empty or null balance becomes "0" so the later Double.valueOf calls can parse it.
            if (TextUtils.isEmpty(balance) || balance == null) {
                balance = "0";
            }
            mTvBalance.setText("账户红包：¥ " + balance);
            // A zero balance hides the balance row and its divider and forces balance payment off,
            // so that option cannot be toggled from view.
            if (Double.valueOf(balance) == 0) {
                mLayBalance.setVisibility(View.GONE);
                getViewById(mView, R.id.mView).setVisibility(View.GONE);
                isBalance = false;
            }
        }
    }

    @Override
    public void addTOrder(PayEntity payEntity) {
        if (payEntity == null) {
            return;
        }
        // Sets the host activity's result to RESULT_OK (-1) as soon as an order comes back.
        mActivity.setResult(-1);
        // A returned amount of zero is treated as already paid: the record screen opens and no SDK
        // is launched.
        if (Double.valueOf(payEntity.getAmount()) == 0) {
            ToastUtil.showShortToast("支付成功");
            startActivity(new Intent(mActivity, RecordActivity.class));
            mActivity.finish();
        } else {
            // payment_type still holds the choice made before Pay was pressed; any value other
            // than "1" goes to WeChat.
            if (payment_type.equals("1")) {
                // Rebuilds the signed string from app_id, order_no, amount and a token in that
                // fixed order, hashes it with MD5 and compares the result with pay_sign. A
                // mismatch stops the payment with a toast.
                String md5 = "app_id=" + payEntity.getApp_id() + "&order_no=" + payEntity.getOrderNo() + "&amount=" + payEntity.getAmount() + "&token=YOUR_PAY_SIGN_TOKEN";
                if (UtilHelper.getMD5Str(md5).equals(payEntity.getPay_sign())) {
                    // The ali_sign field is what reaches onAlipay as orderInfo, the string PayTask
                    // actually pays with.
                    onAlipay(payEntity.getApp_id(), payEntity.getPrivateKey(), payEntity.getBiz_content(), payEntity.getTimestamp(), payEntity.getNotifyurl(), payEntity.getAli_sign());
                } else {
                    ToastUtil.showShortToast("支付参数有误");
                }
            } else {
                onWxPay(payEntity.getApp_id(), payEntity.getPartner(), payEntity.getPrepay_id(), payEntity.getNonce_str(), payEntity.getTimestamp(), payEntity.getSign());
            }
        }
    }

    //微信支付
    private void onWxPay(String app_id, String partner, String prepay_id, String nonce_str,
                         String timestamp, String sign) {
        // Copies the server fields into a PayReq, with the fixed package value "Sign=WXPay". It
        // registers the app id and stores the pay type and this activity in static App fields
        // before sending the request to WeChat.
        final PayReq req = new PayReq();
        req.appId = app_id;
        req.partnerId = partner;
        req.prepayId = prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce_str;
        req.timeStamp = timestamp;
        req.sign = sign;
        msgApi.registerApp(app_id);
        App.payType = 1;
        App.fromActivity = mActivity;
        msgApi.sendReq(req);
    }

    //支付宝支付
    private void onAlipay(String app_id, String privateKey, final String biz_content, String timestamp, String notifyurl, final String orderInfo) {
        /**
         * 1、调用OrderInfoUtil2_0的buildOrderParamMap方法对公共请求信息和业务请求参数等参数进行组装。
         */
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(app_id, biz_content, timestamp, notifyurl);

        /**
         * 2、调用OrderInfoUtil2_0的buildOrderParam方法对待签名参数进行排序和拼接（加签内容的拼接）。
         */
        String orderParam = OrderInfoUtil2_0.buildOrderParam(params);

        // PayTask.payV2 blocks until the user finishes, so it runs on a new thread and hands its
        // result map to mHandler with what set to SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Two-button dialog. Confirming opens PayPassActivity with request code 1004, and an OK result
     * marks pass as set in onActivityResult.
     */
    private void toSetPayCode() {
        InfoDialog dialog = new InfoDialog(mActivity, "", "需要设置支付密码后才能选择红包支付");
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
                startActivityForResult(new Intent(mActivity, PayPassActivity.class), 1004);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {//返回pass值
            // Any non-empty text works here, because pass is only checked for emptiness.
            pass = "设置了密码";
        }

        // Request code 0 is the contact picker opened by callPhone.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = mActivity.getContentResolver();
            Uri contactData = data.getData();
            //查询就是输入URI等参数,返回一个Cursor对象
            Cursor cursor = mActivity.managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            // Each row overwrites the field, so a contact with several numbers leaves the last one
            // shown, after trimTelNum.
            while (phone.moveToNext()) {
                String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                strPhoneNumber = StringUtils.trimTelNum(strPhoneNumber);
                mEtPhone.setText(strPhoneNumber);
            }
            phone.close();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to the dispatcher, which acts only on its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //权限回调
        PhoneFragmentPermissionsDispatcher.onRequestPermissionsResult(PhoneFragment.this, requestCode, grantResults);
    }

    /**
     * 获取通讯录
     */
    @NeedsPermission(Manifest.permission.READ_CONTACTS)
    void callPhone() {
        // Opens the system contact picker; the choice comes back to onActivityResult with request
        // code 0.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @OnShowRationale(Manifest.permission.READ_CONTACTS)
    void showRationaleForCamera(PermissionRequest request) {
        // Explains the need before asking again; the dialog's buttons proceed with or cancel the
        // request.
        showRationaleDialog("使用此功能需要获取通讯录的权限", request);
    }

    @OnPermissionDenied(Manifest.permission.READ_CONTACTS)
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
        // A plain denial shows a toast and then the same settings prompt as never-ask-again.
        AskForPermission();
    }

    @OnNeverAskAgain(Manifest.permission.READ_CONTACTS)
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    /**
     * Not cancelable, so the user must pick a button. OK calls proceed, which requests the
     * permission again, and cancel routes to onCameraDenied.
     */
    private void showRationaleDialog(String message, final PermissionRequest request) {
        new AlertDialog.Builder(mActivity)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }

    /**
     * Offers to open this app's system details screen so the permission can be granted by hand;
     * its cancel button does nothing.
     */
    private void AskForPermission() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setTitle("当前应用缺少获取通讯录的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 跳转到应用详情界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dialog.create().show();
    }
}
