/*
 * Builds form parameters for the two settlement web-service calls and hands each list to a new
 * BaseHandler, with the caller's listener attached before Start is called. Both calls add the app
 * user ID first, read from PreferencesManager on each call. getPayInfo targets
 * WsMethod.getProPayInfo with SettlementEntity as the result class. addTOrder targets
 * WsMethod.addTOrder with PayEntity as the result class.
 */
package com.wellerex.shoping.main.tab3.settlement;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.SettlementEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SettlementModel implements SettlementContract.Model {
    @Override
    public void getPayInfo(Context context, String cart_ids, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));//用户ID
        params.add(new BasicNameValuePair("cart_ids", cart_ids));
        // The class argument matches the handler's type parameter, so the listener passed in
        // receives a SettlementEntity.
        BaseHandler<SettlementEntity> mHandler = new BaseHandler<>(context, App.WsMethod.getProPayInfo, params, SettlementEntity.class);
        // The listener is set before Start, which begins the request.
        mHandler.setOnPushDataListener(listener);
        mHandler.Start();
    }

    @Override
    public void addTOrder(Context context, String address_id, String cart_ids, String pay_type, String is_balance, String pay_password, String is_invoice, String type, String title, String invoice_company_type, String unified_credit_code, String invoice_address, String invoice_tel, String invoice_bank, String invoice_account, String coupon_id, BaseHandler.OnPushDataListener listener) {
        // Each of the sixteen keys is added in this fixed order, whether or not its value is null
        // or empty.
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));//用户ID
        params.add(new BasicNameValuePair("address_id", address_id));//收货地址ID
        params.add(new BasicNameValuePair("cart_ids", cart_ids));//购物车id集合
        // The pay_type argument goes out under the key payment_type.
        params.add(new BasicNameValuePair("payment_type", pay_type));//支付方式
        params.add(new BasicNameValuePair("is_balance", is_balance));//是否使用余额
        params.add(new BasicNameValuePair("pay_password", pay_password));//支付密码
        params.add(new BasicNameValuePair("is_invoice", is_invoice));//是否开发票
        // The type argument goes out under the key invoice_type.
        params.add(new BasicNameValuePair("invoice_type", type));//发票类型
        params.add(new BasicNameValuePair("title", title));//发票抬头
        params.add(new BasicNameValuePair("invoice_company_type", invoice_company_type));//开票公司类别
        params.add(new BasicNameValuePair("unified_credit_code", unified_credit_code));//统一社会信用代码
        params.add(new BasicNameValuePair("invoice_address", invoice_address));//发票地址
        params.add(new BasicNameValuePair("invoice_tel", invoice_tel));//发票电话
        params.add(new BasicNameValuePair("invoice_bank", invoice_bank));//发票开户行
        params.add(new BasicNameValuePair("invoice_account", invoice_account));//发票银行账号
        params.add(new BasicNameValuePair("coupon_id", coupon_id));//优惠券ID
        BaseHandler<PayEntity> mHandler = new BaseHandler<>(context, App.WsMethod.addTOrder, params, PayEntity.class);
        mHandler.setOnPushDataListener(listener);
        mHandler.Start();
    }
}
