/*
 * Lets the user buy a mobile data top-up for a phone number. Typing an 11-character number, or
 * picking a contact, asks the presenter for the product list and the account balance. Tapping a
 * grid item records the chosen product, and the pay button checks the inputs before asking the
 * presenter for an order. The presenter answers through getTUserByID, getChargeFlowList and
 * addTOrder. addTOrder ends at once when nothing is owed, runs an Alipay PayTask on a worker
 * thread that reports back through mHandler, or sends a WeChat pay request. Click handlers and
 * callbacks share and rewrite the balance, product, payment_type and isBalance fields, so a
 * product must be chosen before balance or payment options can be used.
 */
package com.wellerex.shoping.main.tab1.charge.flow;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.wellerex.shoping.entity.FlowEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.main.tab1.adapter.FlowAdapter;
import com.wellerex.shoping.main.tab1.flowCharge.flowRecord.FlowRecordActivity;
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
 * 流量充值
 */

@RuntimePermissions
public class FlowFragment extends BaseMVPFragment<FlowChargePresenter, FlowChargeModel> implements FlowChargeContract.View, View.OnClickListener {

    private View mView;
    private ImageView mIvProvince, mIvInland, mIvAlipay, mIvWechat, mIvIsBalance;
    private TextView mTvAmount_Province, mTvAmount_Inland, mTvBalance, mTvTotalAmount;
    private EditText mEtPhone, mEtPayCode;
    private LinearLayout mLayout, mLayBalance, mLayPay;
    private FlowAdapter mAdapter;

    /**
     * An empty string means no external method is chosen. The click handlers set it to "1" or "2",
     * and it is cleared whenever balance toggling or a zero balance makes the choice moot.
     */
    private String payment_type = ""; //支付方式:1支付宝2微信
    /**
     * Holds the state before a toggle while the mIvIsBalance branch in onClick runs, and is
     * flipped only at the end of that branch.
     */
    private boolean isBalance; //是否使用余额
    /**
     * An empty string means no pay password exists. getChargeFlowList fills it from the server,
     * and onActivityResult sets any non-empty text after PayPassActivity returns OK.
     */
    private String pass = "";  //是否设置了支付密码
    /**
     * Stays empty until a product is tapped; several handlers treat emptiness as "no amount chosen
     * yet".
     */
    private String id = ""; //购买流量商品的ID
    private String amount = ""; //充值金额
    private String product_id = "";
    private String product_format = ""; //充值的流量值
    private String product_price = "";
    /**
     * Kept as a string and parsed with Double.valueOf for every comparison; both presenter
     * callbacks replace an empty value with "0".
     */
    private String balance; //余额

    /**
     * what codes for mHandler; onAlipay sends SDK_PAY_FLAG with the payV2 result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private IWXAPI msgApi;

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
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                        // On success the record screen opens and the host activity closes, the
                        // same exit as the zero-amount path in addTOrder.
                        startActivity(new Intent(mActivity, FlowRecordActivity.class));
                        mActivity.finish();
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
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
        mView = inflater.inflate(R.layout.activity_tab1_flow_charge, null);

        // Created once with a null app id; onWxPay registers the app id that comes with each order
        // just before sending.
        msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        return mView;
    }

    @Override
    protected void initView() {
        //省内移动
        mIvProvince = getViewById(mView, R.id.mIvProvince);
        mTvAmount_Province = getViewById(mView, R.id.mTvAmount_Province);

        //省内联通
        mTvAmount_Inland = getViewById(mView, R.id.mTvAmount_Inland);
        mIvInland = getViewById(mView, R.id.mIvInland);

        mIvAlipay = getViewById(mView, R.id.mIvAlipay);//支付宝
        mIvWechat = getViewById(mView, R.id.mIvWechat);//微信

        //手机号码
        mEtPhone = getViewById(mView, R.id.mEtPhone);
        //账户余额
        mTvBalance = getViewById(mView, R.id.mTvBalance);
        mIvIsBalance = getViewById(mView, R.id.mIvIsBalance); //是否使用余额
        //支付密码
        mEtPayCode = getViewById(mView, R.id.mEtPayCode);

        //总金额
        mTvTotalAmount = getViewById(mView, R.id.mTvTotalAmount);

        mLayout = getViewById(mView, R.id.mLayout);
        RecyclerView recyclerView = getViewById(mView, R.id.mRecyclerView);
        // Three-column vertical staggered grid of data products.
        recyclerView.setLayoutManager(new CustomStaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Starts with no data; getChargeFlowList fills it through setNewData.
        mAdapter = new FlowAdapter(null);
        recyclerView.setAdapter(mAdapter);

        mLayBalance = getViewById(mView, R.id.mLayBalance);
        mLayPay = getViewById(mView, R.id.mLayPay);
    }

    @Override
    public void initListeners() {
        // Every one of these views routes to onClick below, which switches on the view id.
        getViewById(mView, R.id.mIvLinkman).setOnClickListener(this);
        getViewById(mView, R.id.mIvIsBalance).setOnClickListener(this);
        getViewById(mView, R.id.mLayAlipay).setOnClickListener(this);
        getViewById(mView, R.id.mLayWechat).setOnClickListener(this);
        getViewById(mView, R.id.mTvPay).setOnClickListener(this);

        //适配器子视图监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This is the adapter's own list, so setSelect changes appear once
                // notifyDataSetChanged runs.
                List<FlowEntity.DatalistBean> data = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayNum: //流量
                        // Clears every item and then marks the tapped one, so at most one product
                        // is selected.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(position).setSelect(true);
                        // id and product_id both take the product id; id also works as the
                        // "something selected" flag that onClick checks.
                        id = data.get(position).getProductId();
                        amount = data.get(position).getProductPrice();
                        mTvTotalAmount.setText(amount);
                        product_id = data.get(position).getProductId();
                        product_format = data.get(position).getProductFormat();
                        product_price = data.get(position).getProductPrice();
                        mAdapter.notifyDataSetChanged();

                        // Example: balance "20" and amount "15" with balance on hides the external
                        // pay row and clears payment_type; amount "30" keeps the row visible so
                        // the remainder can be paid externally.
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

        // Hides the bottom bar while the soft keyboard is open and shows it again when it closes.
        new ScreenUtil(mActivity).observeInputlayout(getViewById(mView, R.id.layout_main), new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                getViewById(mView, R.id.mLayBottom).setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                getViewById(mView, R.id.mLayBottom).setVisibility(View.VISIBLE);
            }
        });

        /*输入框监听*/
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires only when the length is exactly 11, for example on typing the eleventh
                // digit, and again each time an edit brings it back to 11; the leading "1" check
                // happens only at pay time.
                if (editable.length() == 11) {
                    mPresenter.getChargeFlowList(mActivity, "" + editable);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // First load of the balance before any phone number is entered.
        mPresenter.getTUserByID(mActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvLinkman:
                // The generated dispatcher checks READ_CONTACTS and then calls callPhone or one of
                // the rationale, denied or never-ask handlers.
                FlowFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case R.id.mIvIsBalance: //是否使用余额
                // A product is needed because the branch compares balance with amount; a pay
                // password is needed because paying from balance asks for the pay code.
                if (id.isEmpty()) {
                    ToastUtil.showShortToast("请选择充值金额");
                    return;
                } else if (pass.isEmpty()) {
                    toSetPayCode();
                    return;
                }

                //每次切换都重置支付方式的选中图标
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                payment_type = "";

                // isBalance still holds the old state here, so icon and visibility are set for the
                // new state. Example: turning it on with balance 20 and amount 15 shows the "yes"
                // icon and the code field and hides mLayPay.
                mIvIsBalance.setImageResource(isBalance ? R.mipmap.icon_no : R.mipmap.icon_yes);
                mEtPayCode.setVisibility(isBalance ? View.GONE : View.VISIBLE);
                if (Double.valueOf(balance) >= Double.valueOf(amount)) {
                    mLayPay.setVisibility(isBalance ? View.VISIBLE : View.GONE);
                } else {
                    mLayPay.setVisibility(View.VISIBLE);
                }
                // Must stay after the reads above, which rely on the pre-toggle value.
                isBalance = !isBalance;
                break;
            case R.id.mLayAlipay: //支付宝
                if (id.isEmpty()) {
                    ToastUtil.showShortToast("请选择充值金额");
                    return;
                }
                mIvAlipay.setImageResource(R.mipmap.icon_select);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);

                // "1" selects the Alipay branch in addTOrder.
                payment_type = "1";
                break;
            case R.id.mLayWechat: //微信
                if (id.isEmpty()) {
                    ToastUtil.showShortToast("请选择充值金额");
                    return;
                }

                mIvWechat.setImageResource(R.mipmap.icon_select);
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);

                // addTOrder sends any payment_type other than "1" down the WeChat path.
                payment_type = "2";
                break;
            case R.id.mTvPay: //去支付
                String account = mEtPhone.getText().toString();
                String payCode = mEtPayCode.getText().toString();
                // The number must start with "1" and have exactly 11 characters; "13800000000"
                // passes, while "2380000000" fails on both counts.
                if (!(account.startsWith("1") && account.length() == 11)) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                } else if (id.equals("")) {
                    ToastUtil.showShortToast("请选择充值金额");
                    return;
                } else if (isBalance && payCode.equals("")) {
                    ToastUtil.showShortToast("请输入正确的支付密码！");
                    return;
                } else if (payment_type.equals("") && (!isBalance || Double.valueOf(balance) < Double.valueOf(amount))) {
                    ToastUtil.showShortToast("请选择支付方式");
                    return;
                }
                // Balance use is sent as "1" or "0"; the pay code field text is sent as is even
                // when balance use is off.
                mPresenter.addTOrder(mActivity, payment_type, id, isBalance ? "1" : "0", payCode, account, product_id, product_format, product_price);
                break;
        }
    }

    //设置支付密码
    private void toSetPayCode() {
        // Confirming opens PayPassActivity with request code 1004, which onActivityResult handles
        // by filling pass.
        InfoDialog infoDialog = new InfoDialog(mActivity, "", "需要设置支付密码后才能选择红包支付");
        infoDialog.setTitleViible(false); //隐藏标题
        infoDialog.setCancelButtonText("取消");
        infoDialog.setConfirmButtonText("前去设置");
        infoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        infoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(mActivity, PayPassActivity.class);
                startActivityForResult(intent, 1004);
            }
        });
        infoDialog.show();
    }

    //获取用户信息，刷新余额显示
    @Override
    public void getTUserByID(UserEntity bean) {
        if (bean != null) {
            // Same balance field that getChargeFlowList later overwrites with the user amount it
            // receives.
            balance = bean.getAmount();

            if (TextUtils.isEmpty(balance) || balance == null) {
                balance = "0";
            }
            mTvBalance.setText("账户收益：¥ " + balance);

            //余额为0，就不显示使用余额的布局
            if (Double.valueOf(balance) == 0) {
                mLayBalance.setVisibility(View.GONE);
                getViewById(mView, R.id.mView).setVisibility(View.GONE);
                isBalance = false;
                mIvIsBalance.setImageResource(R.mipmap.icon_no);

                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                payment_type = "";
            }
        }
    }

    //添加订单
    @Override
    public void addTOrder(PayEntity bean) {
        if (bean == null) {
            return;
        }
        // RESULT_OK is set before branching, so the host activity carries it on every path below.
        mActivity.setResult(Activity.RESULT_OK);

        // A payable amount of zero from the server completes the order here without any SDK call.
        if (Double.valueOf(bean.getAmount()) == 0) {
            ToastUtil.showShortToast("支付成功");
            startActivity(new Intent(mActivity, FlowRecordActivity.class));
            mActivity.finish();
        } else if (payment_type.equals("1")) { //支付宝付款
            // The hash input joins app_id, order number, amount and a token in this order; its MD5
            // must equal pay_sign from the server before Alipay is launched, otherwise an error
            // toast is shown.
            String signHashData = "app_id=" + bean.getApp_id() + "&order_no=" + bean.getOrderNo() + "&amount=" + bean.getAmount()
                    + "&token=" + "YOUR_PAY_SIGN_TOKEN";
            String local_key = UtilHelper.getMD5Str(signHashData);
            if (local_key.equals(bean.getPay_sign())) {
                onAlipay(bean.getApp_id(), bean.getPrivateKey(), bean.getBiz_content(), bean.getTimestamp(), bean.getNotifyurl(), bean.getAli_sign());
            } else {
                ToastUtil.showShortToast("支付参数有误");
            }
        } else { //微信付款
            // Reached for any payment_type other than "1" when the amount is non-zero.
            onWxPay(bean.getApp_id(), bean.getPartner(), bean.getPrepay_id(), bean.getNonce_str(), bean.getTimestamp(), bean.getSign());
        }
    }

    //获取流量列表信息
    @Override
    public void getChargeFlowList(FlowEntity bean) {
        if (bean != null) {
            balance = bean.getUser_amount();
            pass = bean.getPay_password(); //支付密码

            // The product area is hidden when the list is null or empty.
            mLayout.setVisibility(bean.getDatalist() != null && bean.getDatalist().size() > 0 ? View.VISIBLE : View.GONE);
            mAdapter.setNewData(bean.getDatalist());
            mAdapter.setEnableLoadMore(true);

            if (TextUtils.isEmpty(balance) || balance == null) {
                balance = "0";
            }
            // Uses a different label from getTUserByID, but the same field and zero-balance
            // handling.
            mTvBalance.setText("账户红包：¥ " + balance);

            //余额为0，就不显示使用余额的布局
            if (Double.valueOf(balance) == 0) {
                mLayBalance.setVisibility(View.GONE);
                getViewById(mView, R.id.mView).setVisibility(View.GONE);
                isBalance = false;
                mIvIsBalance.setImageResource(R.mipmap.icon_no);

                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                payment_type = "";
            }
        }
    }

    //微信支付
    private void onWxPay(String app_id, String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        PayReq request = new PayReq();
        request.appId = app_id;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        // Fixed package value that WeChat app pay requests carry.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;

        // The app id is registered with the API right before sending, and pay type 2 and this
        // activity are stored in static App fields.
        msgApi.registerApp(app_id);
        App.payType = 2;
        App.fromActivity = mActivity;
        msgApi.sendReq(request);
    }

    //支付宝支付
    private void onAlipay(String app_id, String privatekey, String biz_content, String timestamp, String notifyurl, String ali_sign) {
        // 构建订单参数Map
        Map<String, String> authParamMap = OrderInfoUtil2_0.buildOrderParamMap(app_id, biz_content, timestamp, notifyurl);
        String authParam = OrderInfoUtil2_0.buildOrderParam(authParamMap);

        // 用于支付的订单信息直接使用服务端返回的签名串
        final String orderInfo = ali_sign;

        // 支付Task
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // payV2 blocks until the payment finishes, which is why it runs off the UI thread;
                // true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to mHandler on the UI side under SDK_PAY_FLAG.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1004 comes from toSetPayCode; pass only needs to be non-empty for later
        // checks to pass.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            pass = "设置了密码";
        }

        //从通讯录选择联系人后读取手机号
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // Request code 0 comes from the contact picker in callPhone.
            ContentResolver contentResolver = mActivity.getContentResolver();
            Uri contactData = data.getData();
            // The first row of the picked contact URI gives the contact id used in the phone query
            // below.
            Cursor cursor = mActivity.managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Selects all phone rows whose CONTACT_ID equals the picked contact.
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Each number overwrites the phone field and triggers a product request, so with
            // several numbers the last one stays in the field.
            while (phone.moveToNext()) {
                String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String trimmedNumber = StringUtils.trimTelNum(phoneNumber);
                mEtPhone.setText(trimmedNumber);
                mPresenter.getChargeFlowList(mActivity, trimmedNumber);
            }
            phone.close();
        }
    }

    //动态获取通讯录权限

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which calls the annotated handlers
        // below.
        FlowFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    void callPhone() {
        // Opens the system contact picker; the reply arrives in onActivityResult with request code
        // 0.
        startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 0);
    }

    /**
     * Called before asking again after an earlier refusal; proceed re-requests the permission and
     * cancel leads to the denied handler.
     */
    @OnShowRationale({Manifest.permission.READ_CONTACTS})
    void showRationaleForCamera(final PermissionRequest request) {
        // NOTE: Show a rationale to explain why the permission is needed, e.g. with a dialog.
        // Call proceed() or cancel() on the provided PermissionRequest to continue or abort
        showRationaleDialog("使用此功能需要获取通讯录的权限", request);
    }

    /**
     * After a denial, a toast appears and then the dialog that offers the settings screen.
     */
    @OnPermissionDenied({Manifest.permission.READ_CONTACTS})
    void onCameraDenied() {
        ToastUtil.showShortToast("你拒绝了权限，该功能不可用");
        AskForPermission();
    }

    /**
     * When the system will no longer show the prompt, only the settings route remains.
     */
    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS})
    void onCameraNeverAskAgain() {
        AskForPermission();
    }

    private void showRationaleDialog(String messageResId, final PermissionRequest request) {
        // Not cancelable, so the user has to pick a button and the request is always proceeded or
        // cancelled.
        new AlertDialog.Builder(mActivity).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                request.cancel();
            }
        }).setCancelable(false).setMessage(messageResId).show();
    }

    /**
     * The title explains the missing contacts permission; the positive button opens this app's
     * details page in system settings.
     */
    private void AskForPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("当前应用缺少获取通讯录的权限,请去设置界面打开\n打开之后按两次返回键可回到该应用哦");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {//设置
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package:" URI with this app's package name points the settings screen at this
                // app.
                Uri uri = Uri.parse("package:" + mActivity.getPackageName());
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.create().show();
    }
}
