/*
 * Runs the checkout screen: it loads the cart summary, collects the address, invoice, coupon,
 * red-packet balance and payment choice, checks them, places the order, then starts the chosen
 * payment. The presenter's getPayInfo result arrives in getPayInfo, which fills the screen and
 * sets the address, coupon, balance and password fields that onClick and goPay read. goPay sends
 * everything to the presenter's addTOrder. Its PayEntity comes back through addTOrder, which
 * either finishes at once for a zero amount or branches on select_type into the Alipay, WeChat or
 * UnionPay SDKs. Alipay results return through mHandler on the main thread. UnionPay results
 * return through onActivityResult's default branch, and address, coupon and pay-password screens
 * return under request codes 1001, 1002 and 1004.
 */
package com.wellerex.shoping.main.tab3.settlement;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.SettlementEntity;
import com.wellerex.shoping.main.tab3.adapter.SettlementAdapter;
import com.wellerex.shoping.main.tab3.coupon.CouponActivity;
import com.wellerex.shoping.main.tab4.address.AddressActivity;
import com.wellerex.shoping.main.tab4.order.OrderActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.alipay.AuthResult;
import com.wellerex.shoping.tool.alipay.OrderInfoUtil2_0;
import com.wellerex.shoping.tool.alipay.PayResult;
import com.wellerex.shoping.utils.ScreenUtil;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.wellerex.shoping.widght.InfoDialog;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import com.webxh.common.tool.UtilHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Also acts as a Runnable so run() can fetch a UnionPay transaction number off the main thread and
 * post it to mHandler1.
 */
public class SettlementActivity extends BaseMVPActivity<SettlementPresenter, SettlementModel> implements SettlementContract.View,View.OnClickListener,Runnable {

    private TextView mTvLocation,mTvName,mTvPhone,mTvAddress,mTvMoney,mTvFreight,mTvTotalAmount,mTvShopNum,mTvBalance,mTvCoupon,mTvPhoneText,mTvYunText,mTvPhonePayText;
    private ImageView mIvBill,mIvPerson,mIvCompany,mIvCommon,mIvAddtex,mIvAlipay,mIvWechat,mIvYunpay,mIvSelect,mIvIsBalance,mIvPhonepay,mIvPhoneIcon;
    private LinearLayout mLayLocation,mLayBill,mLayCompany1,mLayPerson1,mLayAddtex1,mLayBalance,mLayPay,mLayPhonepay;
    private EditText mEtTitle,mEtCredit_code,mEtInvoice_address,mEtInvoice_tel,mEtInvoice_bank,mEtInvoice_account,mEtPayCode;
    private Button mBtnPay;
    private SettlementAdapter mAdapter;
    private View mViewPhonepay;
    /**
     * WeChat API handle, created once in setContentView with a null app id; onWxPay registers the
     * real app id before each request.
     */
    private IWXAPI msgApi;
    /**
     * Form state sent with the order. is_invoice is "0" or "1", invoice_type is "1" for a person
     * or "2" for a company, and invoice_company_type is "" until chosen, then "1" or "2".
     * coupon_id "0" or "" means no coupon is usable, and amount and balance hold decimal strings
     * that are parsed with Double.valueOf.
     */
    private String address_id="",cart_ids,paypass="",payment_type="",invoice_type="1",is_invoice="0",invoice_company_type="",balance,coupon_id="",select_coupon_id="",amount="";
    /**
     * isbill works in reverse: true means the invoice section is currently closed, so the next tap
     * on the bill icon opens it. isAgree starts true, so the agreement counts as accepted until
     * the user taps to clear it.
     */
    private boolean isbill=true,isBalance,isAgree=true;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab3_settlement);
        // Created right after the layout is set so that msgApi exists before any click can reach
        // onWxPay.
        msgApi = WXAPIFactory.createWXAPI(mContext, null);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("结算中心");
        mTvLocation = getView(R.id.mTvLocation);
        mTvName = getView(R.id.mTvName);
        mTvPhone = getView(R.id.mTvPhone);
        mTvAddress = getView(R.id.mTvAddress);
        mLayLocation = getView(R.id.mLayLocation);
        mIvBill = getView(R.id.mIvBill);
        mLayBill = getView(R.id.mLayBill);
        mLayCompany1 = getView(R.id.mLayCompany1);
        mLayPerson1 = getView(R.id.mLayPerson1);
        mLayAddtex1 = getView(R.id.mLayAddtex1);
        mEtTitle = getView(R.id.mEtTitle);
        mEtCredit_code = getView(R.id.mEtCredit_code);
        mEtInvoice_address = getView(R.id.mEtInvoice_address);
        mEtInvoice_tel = getView(R.id.mEtInvoice_tel);
        mEtInvoice_bank = getView(R.id.mEtInvoice_bank);
        mEtInvoice_account = getView(R.id.mEtInvoice_account);
        mIvPerson = getView(R.id.mIvPerson);
        mIvCompany = getView(R.id.mIvCompany);
        mIvCommon = getView(R.id.mIvCommon);
        mIvAddtex = getView(R.id.mIvAddtex);
        mIvAlipay = getView(R.id.mIvAlipay);
        mIvWechat = getView(R.id.mIvWechat);
        mIvYunpay = getView(R.id.mIvYunpay);
        mIvPhonepay = getView(R.id.mIvPhonepay);
        mIvIsBalance = getView(R.id.mIvIsBalance);
        mEtPayCode = getView(R.id.mEtPayCode);
        mTvTotalAmount = getView(R.id.mTvTotalAmount);
        mTvShopNum = getView(R.id.mTvShopNum);
        mTvMoney = getView(R.id.mTvMoney);
        mTvFreight = getView(R.id.mTvFreight);
        mTvBalance = getView(R.id.mTvBalance);
        mTvCoupon = getView(R.id.mTvCoupon);
        mLayPhonepay = getView(R.id.mLayPhonepay);
        mViewPhonepay = getView(R.id.mViewPhonepay);

        // The goods list starts with no data; getPayInfo fills it later through setNewData.
        NoScrollRecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SettlementAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mLayBalance = getView(R.id.mLayBalance);
        mLayPay = getView(R.id.mLayPay);
        mIvSelect = getView(R.id.mIvSelect);
        mBtnPay = getView(R.id.mBtnPay);
        mIvPhoneIcon = getView(R.id.mIvPhoneIcon);
        mTvPhoneText = getView(R.id.mTvPhoneText);
        mTvYunText = getView(R.id.mTvYunText);
        mTvPhonePayText = getView(R.id.mTvPhonePayText);
    }

    @Override
    public void initListeners() {
        // Hides the bottom pay bar while the soft keyboard is open and shows it again when the
        // keyboard closes, so the bar does not cover the invoice or password fields.
        new ScreenUtil(this).observeInputlayout(getView(R.id.layout_main), new ScreenUtil.OnInputActionListener() {
            @Override
            public void onOpen() {
                getView(R.id.mLayBottom).setVisibility(View.GONE);
            }

            @Override
            public void onClose() {
                getView(R.id.mLayBottom).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the whole response from TN_URL_01 one byte at a time into a buffer and turns it into
     * the transaction number string.
     */
    @Override
    public void run() {
        String tn = null;
        InputStream is;
        try {
            URL myURL = new URL(TN_URL_01);
            URLConnection ucon = myURL.openConnection();
            // Only the connect phase is limited, to 120000 ms; a slow read after connecting is not
            // bounded here.
            ucon.setConnectTimeout(120000);
            is = ucon.getInputStream();
            int i = -1;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while ((i = is.read()) != -1) {
                byteArrayOutputStream.write(i);
            }

            // Decoded with the platform default charset.
            tn = byteArrayOutputStream.toString();
            is.close();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A message is posted even when the download throws, and in that case its obj is null, so
        // the receiver must handle a missing number.
        Message msg = mHandler1.obtainMessage();
        msg.obj = tn;
        mHandler1.sendMessage(msg);
    }

    /**
     * Starts two independent queries: the order summary, which only runs when the caller passed
     * cart_ids, and the UnionPay check for handset-based payment, which decides whether that
     * payment row is shown.
     */
    @Override
    public void initData() {
        cart_ids = getIntent().getStringExtra("cart_ids");
        if(cart_ids!=null){
            mPresenter.getPayInfo(mContext,cart_ids);
        }
        // The result comes back asynchronously through the callback. The returned package code
        // picks the label and icon for the phone-pay row, and a code that matches no case keeps
        // the layout's default text and image.
        UPPayAssistEx.getSEPayInfo(this, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String result, String pkg, int version, Bundle bundle) {
                Log.e("getSEPayInfo",result);
                if(TextUtils.isEmpty(result)){//空则代表不支持当前手机型号出现的其他操作
                    mLayPhonepay.setVisibility(View.GONE);
                    mViewPhonepay.setVisibility(View.GONE);
                }else {
                    mLayPhonepay.setVisibility(View.VISIBLE);
                    mViewPhonepay.setVisibility(View.VISIBLE);
                    // Stored for later, because addTOrder passes phone_type to startSEPay when the
                    // phone-pay option is chosen.
                    phone_type = pkg;
                    switch (phone_type){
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

                    }

                }
            }

            // Handled like onResult, but the visibility test uses the first string and the type
            // code comes from the second.
            @Override
            public void onError(String s, String s1, String s2, String s3) {
                Log.e("getSEPayInfo--onError",s+"--"+s2+"--"+s3);
                if(TextUtils.isEmpty(s)){//空则代表不支持当前手机型号出现的其他操作
                    mLayPhonepay.setVisibility(View.GONE);
                    mViewPhonepay.setVisibility(View.GONE);
                }else {
                    mLayPhonepay.setVisibility(View.VISIBLE);
                    mViewPhonepay.setVisibility(View.VISIBLE);
                    phone_type = s1;
                    switch (phone_type){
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

                    }

                }

            }
        });
    }

    /**
     * Each tap changes only local state and views. Nothing goes to the server until mBtnPay passes
     * goPay's checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAddress://选择地址
                // Request code 1001 is matched in onActivityResult, which fills in the chosen
                // address and sets address_id.
                startActivityForResult(new Intent(mContext,AddressActivity.class)
                        .putExtra("isSelect",true),1001);
                break;
            // Each tap flips between showing and hiding the invoice form and sets is_invoice to
            // match. goPay only validates invoice fields when is_invoice is "1".
            case R.id.mIvBill://发票
                if(isbill){
                    mIvBill.setImageResource(R.mipmap.icon_open_bill);
                    mLayBill.setVisibility(View.VISIBLE);
                    is_invoice="1";
                    isbill=!isbill;
                }else {
                    mIvBill.setImageResource(R.mipmap.icon_no_bill);
                    mLayBill.setVisibility(View.GONE);
                    is_invoice="0";
                    isbill=!isbill;
                }
                break;
            // Personal invoices hide both company blocks, so goPay checks only the title for
            // invoice_type "1".
            case R.id.mLayPerson://选择个人
                mIvPerson.setImageResource(R.mipmap.icon_choose);
                mIvCompany.setImageResource(R.mipmap.icon_unchoose);
                mEtTitle.setHint("请输入个人名称");
                mLayCompany1.setVisibility(View.GONE);
                mLayPerson1.setVisibility(View.GONE);
                invoice_type="1";
                break;
            // Company invoices show the extra company blocks. goPay then also requires the credit
            // code, plus the four registration fields when invoice_company_type is "2".
            case R.id.mLayCompany://选择公司
                mIvPerson.setImageResource(R.mipmap.icon_unchoose);
                mIvCompany.setImageResource(R.mipmap.icon_choose);
                mEtTitle.setHint("请输入公司名称");
                mLayCompany1.setVisibility(View.VISIBLE);
                mLayPerson1.setVisibility(View.VISIBLE);
                invoice_type="2";
                break;
            // The common type hides the extended block. goPay only requires the extended fields
            // when the type is "2".
            case R.id.mLayCommon://普通
                mIvCommon.setImageResource(R.mipmap.icon_choose);
                mIvAddtex.setImageResource(R.mipmap.icon_unchoose);
                mLayAddtex1.setVisibility(View.GONE);
                invoice_company_type="1";
                break;
            case R.id.mLayAddtex://增票
                mIvCommon.setImageResource(R.mipmap.icon_unchoose);
                mIvAddtex.setImageResource(R.mipmap.icon_choose);
                mLayAddtex1.setVisibility(View.VISIBLE);
                invoice_company_type="2";
                break;
            case R.id.mLayCoupon://选择优惠券
                // The coupon list opens only when getPayInfo reported a usable coupon, meaning
                // coupon_id is neither "0" nor empty. amount is passed along, and request code
                // 1002 brings the pick back.
                if(!coupon_id.equals("0")&&!coupon_id.isEmpty()){
                    startActivityForResult(new Intent(mContext, CouponActivity.class)
                            .putExtra("amount",amount),1002);
                }else{
                    ToastUtil.showShortToast("暂无可使用的优惠券哦！");
                    return;
                }
                break;
            // payment_type is the code sent to the server, and select_type picks the SDK that
            // addTOrder launches. For Alipay both are "1".
            case R.id.mLayAlipay://选择支付宝支付
                mIvAlipay.setImageResource(R.mipmap.icon_select);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                payment_type="1";
                select_type="1";
                break;
            case R.id.mLayWechat://选择微信支付
                mIvWechat.setImageResource(R.mipmap.icon_select);
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                payment_type="2";
                select_type="2";
                break;
            // UnionPay and phone pay both send payment_type "10" to the server. select_type "10"
            // versus "11" tells addTOrder whether to call startPay or startSEPay.
            case R.id.mLayYunpay://选择银联支付
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_select);
                payment_type="10";
                select_type="10";
                break;
            case R.id.mLayPhonepay://选择手机支付
                mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                mIvWechat.setImageResource(R.mipmap.icon_unselect);
                mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                mIvPhonepay.setImageResource(R.mipmap.icon_select);
                payment_type="10";
                select_type="11";
                break;
            case R.id.mIvIsBalance://红包支付，未设置支付密码时先去设置
                // paypass holds whatever getPayInfo received, or the marker text set after a 1004
                // result. Any non-empty value counts as a password being set.
                if(paypass.isEmpty()){
                    toSetPayCode();
                }else {
                    // Choosing the balance clears every external method. If the balance does not
                    // cover the order, the user must then pick one again, or goPay stops at
                    // "please choose a payment method".
                    mIvAlipay.setImageResource(R.mipmap.icon_unselect);
                    mIvWechat.setImageResource(R.mipmap.icon_unselect);
                    mIvYunpay.setImageResource(R.mipmap.icon_unselect);
                    mIvPhonepay.setImageResource(R.mipmap.icon_unselect);
                    payment_type="";
                    select_type="";
                    // isBalance still holds its old value here, so each ternary shows the state
                    // after the toggle: the icon and password field switch on when isBalance was
                    // false.
                    mIvIsBalance.setImageResource(isBalance?R.mipmap.icon_no:R.mipmap.icon_yes);
                    mEtPayCode.setVisibility(isBalance?View.GONE:View.VISIBLE);
                    // The external methods are hidden only when the balance covers the total and
                    // the balance is being switched on. For example, balance "50" and amount "30"
                    // with isBalance false hides mLayPay, while balance "20" always keeps it
                    // visible.
                    if(Double.valueOf(balance)>=Double.valueOf(amount)){
                        mLayPay.setVisibility(isBalance?View.VISIBLE:View.GONE);
                    }else {
                        mLayPay.setVisibility(View.VISIBLE);
                    }

                    // Flipped last, because the lines above read the value from before the tap.
                    isBalance=!isBalance;
                }
                break;
            case R.id.mBtnPay://支付
                if(!isAgree){
                    ToastUtil.showShortToast("您还未同意购买协议");
                    return;
                }
                goPay();
                break;
            // The icon and button colour follow the state after the toggle. Unticking greys the
            // button, and the mBtnPay case then refuses to pay.
            case R.id.mIvSelect://同意支付协议
                mIvSelect.setImageResource(isAgree?R.mipmap.icon_unselect:R.mipmap.icon_select);
                mBtnPay.setBackgroundResource(isAgree?R.drawable.no_pay_button_bg:R.drawable.button_bg);
                isAgree=!isAgree;
                break;
            case R.id.mTvAgreement://购买须知
                startActivity(new Intent(mContext,MyWebViewActivity.class)
                        .putExtra("title","购买须知")
                        .putExtra("url", App.HOST+"/h5/index/infomation.html?id=71"));
                break;
        }
    }

    /**
     * Validates the form in a fixed order and stops at the first failure with a toast. The order
     * is address, then pay password when balance is used, then invoice fields, then payment
     * method. When all pass, the full set of fields goes to the presenter.
     */
    private void goPay(){
        String pay_code = mEtPayCode.getText().toString();
        String invoice_title = mEtTitle.getText().toString();
        String invoice_code = mEtCredit_code.getText().toString();
        String invoice_address = mEtInvoice_address.getText().toString();
        String invoice_tel = mEtInvoice_tel.getText().toString();
        String invoice_bank = mEtInvoice_bank.getText().toString();
        String invoice_account = mEtInvoice_account.getText().toString();
        // address_id is empty until getPayInfo returns a default address or a 1001 result supplies
        // one.
        if(address_id.isEmpty()){
            ToastUtil.showShortToast("请选择收货地址");
            return;
        }
        if(isBalance){
            if(pay_code.equals("")){
                ToastUtil.showShortToast("请输入正确的支付密码！");
                return;
            }
        }
        // The password is sent as an MD5 digest. It is computed even when the balance is not used,
        // in which case it is the digest of the empty field.
        String code = UtilHelper.getMD5Str(pay_code);
        // Invoice checks apply only when the invoice section is open. invoice_type "1" needs a
        // personal name, and any other value is treated as a company.
        if(is_invoice.equals("1")){
            if(invoice_type.equals("1")){
                if(invoice_title.isEmpty()){
                    ToastUtil.showShortToast("请输入个人名称");
                    return;
                }
            }else {
                if(invoice_title.isEmpty()){
                    ToastUtil.showShortToast("请输入公司名称");
                    return;
                }
                if(invoice_code.isEmpty()){
                    ToastUtil.showShortToast("请输入统一社会信用代码");
                    return;
                }
                // Registration address, phone, bank and account are needed only for type "2". With
                // invoice_company_type still "" they are skipped.
                if(invoice_company_type.equals("2")){

                    if(invoice_address.isEmpty()){
                        ToastUtil.showShortToast("请输入公司注册地址");
                        return;
                    }
                    if(invoice_tel.isEmpty()){
                        ToastUtil.showShortToast("请输入公司注册电话");
                        return;
                    }
                    if(invoice_bank.isEmpty()){
                        ToastUtil.showShortToast("请输入公司开户银行");
                        return;
                    }
                    if(invoice_account.isEmpty()){
                        ToastUtil.showShortToast("请输入公司开户银行帐号");
                        return;
                    }
                }
            }
        }

        // Using the balance alone is allowed, because the red-packet toggle clears payment_type
        // and sets isBalance. With neither a method nor the balance, the order is refused.
        if(payment_type.equals("")&&!isBalance){
            ToastUtil.showShortToast("请选择支付方式");
            return;
        }

        // isBalance is sent as "1" or "0". select_coupon_id stays "" unless a coupon came back
        // from request 1002.
        mPresenter.addTOrder(mContext,address_id,cart_ids,payment_type,isBalance?"1":"0",code,is_invoice,invoice_type,invoice_title,invoice_company_type,invoice_code,invoice_address,invoice_tel,invoice_bank,invoice_account,select_coupon_id);
    }

    /**
     * Opens a two-button dialog. Confirming starts the pay-password screen under request code
     * 1004, and a RESULT_OK there marks paypass as set.
     */
    private void toSetPayCode(){
        InfoDialog dialog = new InfoDialog(mContext,"","需要设置支付密码后才能选择红包支付");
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
                startActivityForResult(new Intent(mContext,PayPassActivity.class),1004);
            }
        });
        dialog.show();
    }

    /**
     * Fills the screen from the order summary and sets the state that later taps depend on:
     * address_id, coupon_id, amount, balance and paypass.
     */
    @Override
    public void getPayInfo(SettlementEntity bean) {
        // With no address, address_id is cleared so goPay will ask the user to pick one.
        if(bean.getAddress()!=null){
            address_id=bean.getAddress().getId();
            mLayLocation.setVisibility(View.VISIBLE);
            mTvLocation.setVisibility(View.GONE);
            mTvName.setText(bean.getAddress().getRealname());
            mTvPhone.setText(bean.getAddress().getPhone());
            mTvAddress.setText(bean.getAddress().getAddress());
        }else {
            address_id="";
            mLayLocation.setVisibility(View.GONE);
            mTvLocation.setVisibility(View.VISIBLE);
        }
        coupon_id = bean.getCoupon_id();
        // A null coupon id becomes "", so the equals calls here and in onClick cannot fail on
        // null.
        if(coupon_id==null){//返回null
            coupon_id="";
        }
        // Only "0" shows the no-coupon text; "" still shows the choose prompt, but onClick then
        // refuses to open the list.
        mTvCoupon.setText(coupon_id.equals("0")?"无可用":"选择优惠券");
        amount = bean.getTotal_amount();
        mTvTotalAmount.setText(amount);
        mTvMoney.setText("¥ "+amount);
        mTvShopNum.setText(bean.getTotal_num()+"件");
        balance = bean.getUser_amount();
        // A missing balance is treated as "0", so the Double.valueOf calls below get a number.
        if(TextUtils.isEmpty(balance)||balance==null){
            balance="0";
        }
        // With a zero balance the balance row is hidden and isBalance is forced to false, so the
        // balance cannot be chosen.
        if(Double.valueOf(balance)==0){
            mLayBalance.setVisibility(View.GONE);
            getView(R.id.mView).setVisibility(View.GONE);
            isBalance = false;
        }
        // Same rule as the balance toggle in onClick. For example, balance "100" and amount "80"
        // with isBalance true hides the external methods. Since isBalance starts false, on the
        // first load they stay visible.
        if(Double.valueOf(balance)>=Double.valueOf(amount)){
            mLayPay.setVisibility(isBalance?View.GONE:View.VISIBLE);
        }else {
            mLayPay.setVisibility(View.VISIBLE);
        }
        mTvBalance.setText("账户红包：¥ "+balance);
        mTvFreight.setText("¥ "+bean.getFreight());
        // Later read only for emptiness by the red-packet toggle, to decide between asking for a
        // password and allowing balance payment.
        paypass = bean.getPay_password();
        mAdapter.setNewData(bean.getDatalist());
        // A server tip, when present, replaces the default subtitle on both UnionPay rows and is
        // shown in red.
        if(bean.getTips().isEmpty()){
            mTvYunText.setText("简单快捷，推荐使用");
            mTvPhonePayText.setText("简单快捷，推荐使用");
            mTvYunText.setTextColor(getResources().getColor(R.color.c_999));
            mTvPhonePayText.setTextColor(getResources().getColor(R.color.c_999));
        }else {
            mTvYunText.setText(bean.getTips());
            mTvPhonePayText.setText(bean.getTips());
            mTvYunText.setTextColor(getResources().getColor(R.color.ce40000));
            mTvPhonePayText.setTextColor(getResources().getColor(R.color.ce40000));
        }
    }

    /**
     * What values msg.what can take on mHandler. Only SDK_PAY_FLAG is posted, by onAlipay's worker
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    public void setTips(String tips) {
        this.tips=tips;
    }

    /**
     * Handles the placed order. A null bean is ignored. A zero payable amount means the order is
     * already settled and goes straight to the order list, and otherwise select_type picks the
     * payment SDK.
     */
    @Override
    public void addTOrder(PayEntity bean) {
        if(bean==null){
            return;
        }
        // The result is set before any branch, so the caller gets RESULT_OK even if the external
        // payment later fails or is cancelled.
        setResult(RESULT_OK,getIntent());
        // For example, with a balance that covers the whole order, the server returns amount 0 and
        // no external payment is started.
        if(Double.valueOf(bean.getAmount())==0){
            ToastUtil.showShortToast("支付成功");
            startActivity(new Intent(mContext,OrderActivity.class)
                    .putExtra("isLeft",false));
            finish();
        }else {
            if(select_type.equals("1")){
                // Alipay is started only when the MD5 of app id, order number, amount and token,
                // joined as a query string, equals the server's pay_sign. A mismatch only shows a
                // toast.
                String content = "app_id="+bean.getApp_id()+"&order_no="+bean.getOrderNo()+"&amount="+bean.getAmount()+"&token=YOUR_PAY_SIGN_TOKEN";
                if(UtilHelper.getMD5Str(content).equals(bean.getPay_sign())){
                    onAlipay(bean.getApp_id(),bean.getPrivateKey(),bean.getBiz_content(),bean.getTimestamp(),bean.getNotifyurl(),bean.getAli_sign());
                }else {
                    ToastUtil.showShortToast("支付参数有误");
                }
            }else if(select_type.equals("2")){
                // WeChat's result does not come back through this activity's handlers. onWxPay
                // leaves this activity in App.fromActivity.
                onWxPay(bean.getApp_id(),bean.getPartner(),bean.getPrepay_id(),bean.getNonce_str(),bean.getTimestamp(),bean.getSign());
            }else if(select_type.equals("10")){
                setTips(tips);
                // serverMode is passed through as the SDK's access mode. The outcome comes back
                // through onActivityResult, under a request code that falls to the default branch.
                UPPayAssistEx.startPay(SettlementActivity.this, null, null, bean.getTn(), serverMode);//银联支付
            }else if(select_type.equals("11")){
                // Phone pay uses the handset-specific entry point, with the package code stored by
                // the getSEPayInfo callback.
                setTips(tips);
                UPPayAssistEx.startSEPay(SettlementActivity.this, null, null,bean.getTn()
                        ,serverMode /* 接入模式 */,phone_type);

            }

        }

    }

    /**
     * Builds a WeChat PayReq from the server's signed fields and sends it.
     */
    private void onWxPay(String appid,String partnerid,String prepayid,String noncestr,String timestamp,String sign){
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId= prepayid;
        // The WeChat SDK expects this fixed package value for in-app payment, and the server's
        // sign is computed over it.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= noncestr;
        request.timeStamp= timestamp;
        request.sign=sign;
        // The app id is registered just before sending, because msgApi was created without one.
        msgApi.registerApp(appid);
        // Static App fields are set before sendReq, so both are in place by the time the request
        // leaves.
        App.payType= 4;
        App.fromActivity=this;
        msgApi.sendReq(request);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
     * handed to mHandler, which uses the Handler's looper.
     */
    private void onAlipay(String appid,String privateKey,String biz_content,String timestamp,String notifyurl,final String orderInfo){
        // 构造支付订单参数列表
        OrderInfoUtil2_0.buildOrderParam(OrderInfoUtil2_0.buildOrderParamMap(appid,biz_content,timestamp,notifyurl));

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SettlementActivity.this);
                // The second argument asks the SDK to show its loading indicator. orderInfo is the
                // signed string taken from the server's ali_sign.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // Tagged SDK_PAY_FLAG so handleMessage parses it as a payment result.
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
     * Created on the main thread when the activity is built, so its messages are handled there and
     * it can show toasts and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The SDK reports success as status "9000". Any other status is shown as a
                    // failure.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showShortToast("支付成功");
                    } else {
                        ToastUtil.showShortToast("支付失败");
                    }
                    // Success and failure both lead to the order list and close checkout, so the
                    // user can retry from there.
                    startActivity(new Intent(mContext,OrderActivity.class)
                            .putExtra("isLeft",false));
                    finish();
                    break;
                // Authorization counts as successful only when the status is "9000" and the result
                // code is "200"; the auth code is shown in both toasts.
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus1 = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showShortToast("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showShortToast("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
            }
        }
    };

    /**
     * Shows the UnionPay outcome in a dialog that can't be dismissed by back or an outside tap.
     * Its only button opens the order list and closes checkout.
     */
    private void showPayResultDialog(String message) {
        FinishDialog infoDialog = new FinishDialog(mContext,message);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.setCancelable(false);
        infoDialog.setKnowButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                infoDialog.dismiss();
                startActivity(new Intent(mContext,OrderActivity.class)
                        .putExtra("isLeft",false));
                finish();
            }
        });
        infoDialog.show();
    }


    /**
     * Request codes 1001, 1002 and 1004 come from this screen. Any other code, including the one
     * the UnionPay control uses, goes to the default branch and is read as a payment result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a RESULT_OK pick replaces the shown address and address_id. A cancelled pick
            // keeps the previous one.
            case 1001://选择地址
                if (resultCode == RESULT_OK) {
                    mTvName.setText(data.getStringExtra("name"));
                    mTvPhone.setText(data.getStringExtra("phone"));
                    mTvAddress.setText(data.getStringExtra("address"));
                    address_id = data.getStringExtra("id");
                    mLayLocation.setVisibility(View.VISIBLE);
                    mTvLocation.setVisibility(View.GONE);
                }
                break;
            case 1002://选择优惠券
                // A coupon counts as chosen whenever data is present, whatever the resultCode.
                if (data != null) {
                    mTvCoupon.setText("优惠"+data.getStringExtra("coupon")+"元");
                    select_coupon_id = data.getStringExtra("coupon_id");
                    // Only the shown total changes; amount keeps the original value for the
                    // balance checks. For example, amount "100.00" and coupon "20" show "80.0",
                    // because a double is joined to "".
                    mTvTotalAmount.setText(Double.valueOf(amount)-Double.valueOf(data.getStringExtra("coupon"))+"");
                }
                break;
            default:
                // A null intent, such as from a back press, shows no dialog.
                if (data == null) {
                    return;
                }
                String msg = "";
                /*
                 * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
                 */
                String str = data.getExtras().getString("pay_result");
                // The control returns "success", "fail" or "cancel". Any other value leaves msg
                // empty and still shows the dialog.
                if (str.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        data.getExtras().getString("result_data");
                    }
                    msg = "支付成功！";
                } else if (str.equalsIgnoreCase("fail")) {
                    msg = "支付失败！";
                } else if (str.equalsIgnoreCase("cancel")) {
                    msg = "用户取消了支付";
                }
                showPayResultDialog(msg);
                break;
            // Matched by its own label even though it follows default. A RESULT_OK from the
            // password screen stores a non-empty marker, so the next red-packet tap skips the
            // set-password dialog.
            case 1004:
                if(resultCode==RESULT_OK){
                    paypass="设置了密码";
                }
                break;
        }
    }

    /**
     * Source that run() reads the transaction number from.
     */
    private static final String TN_URL_01 = "http://101.231.204.84:8091/sim/getacptn";
    /**
     * The handler that run() posts its result to.
     */
    private Handler mHandler1 = null;

    /**
     * Passed unchanged as the mode argument to both UnionPay start calls.
     */
    private String serverMode = "00";// 接入模式
    private String tips="";
    /**
     * Package code saved by the getSEPayInfo callback and passed to startSEPay.
     */
    private String phone_type="";
    /**
     * Which SDK addTOrder launches: "1" Alipay, "2" WeChat, "10" UnionPay, "11" phone pay, or ""
     * when only the balance is used.
     */
    private String select_type="";


}
