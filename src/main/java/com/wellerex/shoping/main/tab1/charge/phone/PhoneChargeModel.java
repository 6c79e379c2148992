/*
 * Builds form parameters for the amount-list and order web methods and runs each through a
 * BaseHandler. The handler parses the response into PhoneEntity or PayEntity and hands it to the
 * caller's listener. Both requests send the stored app user id and type 1.
 */
package com.wellerex.shoping.main.tab1.charge.phone;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.PhoneEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PhoneChargeModel implements PhoneChargeContract.Model {
    @Override
    public void getTRechargeList(Context activity, BaseHandler.OnPushDataListener<PhoneEntity> listener) {
        List<BasicNameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePair.add(new BasicNameValuePair("type", "1"));
        BaseHandler<PhoneEntity> handler = new BaseHandler<>(activity, App.WsMethod.getTRechargeList, nameValuePair, PhoneEntity.class);
        // Only the list request sets showDialog; the order request leaves the handler's default.
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        // The listener is attached before Start so the parsed response reaches the presenter.
        handler.Start();

    }

    @Override
    public void addTOrder(Context activity, String settlement_type, String recharge_money_id, String is_balance, String pay_password, String recharge_phone, BaseHandler.OnPushDataListener<PayEntity> listener) {
        List<BasicNameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The server keys differ from the argument names: settlement_type goes as payment_type and
        // recharge_money_id as id.
        nameValuePair.add(new BasicNameValuePair("payment_type", settlement_type));
        nameValuePair.add(new BasicNameValuePair("id", recharge_money_id));
        nameValuePair.add(new BasicNameValuePair("is_balance", is_balance));
        // The password is sent as its MD5 string rather than as typed.
        nameValuePair.add(new BasicNameValuePair("pay_password", UtilHelper.getMD5Str(pay_password)));
        nameValuePair.add(new BasicNameValuePair("phone", recharge_phone));
        nameValuePair.add(new BasicNameValuePair("type", "1"));//交易用类型 1：话费充值
        BaseHandler<PayEntity> handler = new BaseHandler<>(activity, App.WsMethod.addPhoneTOrder, nameValuePair, PayEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
