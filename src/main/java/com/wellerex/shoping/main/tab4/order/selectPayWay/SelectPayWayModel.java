/*
 * Builds form parameters for four payment web-service calls and hands each set to a new
 * BaseHandler, which shows a dialog and reports to the caller's listener. Every request carries
 * the order id plus app_user_id, read from PreferencesManager at call time. The two pay calls also
 * send is_balance, pay_password and payment_type. The pro-order and plain-order variants differ
 * only in the App.WsMethod they target, and each one parses a PayEntity.
 */
package com.wellerex.shoping.main.tab4.order.selectPayWay;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SelectPayWayModel implements SelectPayWayContract.Model {

    @Override
    public void payProOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type,
                                BaseHandler.OnPushDataListener pushDataListener) {
        // Values are added exactly as passed in, so a null argument still produces a pair, just
        // one with a null value.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance()
                .getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("is_balance", is_balance));
        nameValuePairs.add(new BasicNameValuePair("pay_password", pay_password));
        nameValuePairs.add(new BasicNameValuePair("payment_type", payment_type));
        BaseHandler<PayEntity> handler = new BaseHandler<>(context, App.WsMethod.payProOrderInfo,
                nameValuePairs, PayEntity.class);
        // A new handler is created on every call, so this dialog flag and listener apply to this
        // one request only.
        handler.showDialog = true;
        handler.setOnPushDataListener(pushDataListener);
        handler.Start();
    }

    @Override
    public void getProOrderPayInfo(Context context, String id,
                                   BaseHandler.OnPushDataListener pushDataListener) {
        // Only the user and order id are sent here; the payment fields belong to the pay calls
        // alone.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance()
                .getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("id", id));
        BaseHandler<PayEntity> handler = new BaseHandler<>(context, App.WsMethod.getProOrderPayInfo,
                nameValuePairs, PayEntity.class);
        handler.showDialog = true;
        handler.setOnPushDataListener(pushDataListener);
        handler.Start();
    }

    @Override
    public void payOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type,
                             BaseHandler.OnPushDataListener pushDataListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance()
                .getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("id", id));
        nameValuePairs.add(new BasicNameValuePair("is_balance", is_balance));
        nameValuePairs.add(new BasicNameValuePair("pay_password", pay_password));
        nameValuePairs.add(new BasicNameValuePair("payment_type", payment_type));
        // The parameters are identical to payProOrderInfo and only App.WsMethod.payOrderInfo
        // differs, so any change to the pay fields has to be made in both methods.
        BaseHandler<PayEntity> handler = new BaseHandler<>(context, App.WsMethod.payOrderInfo,
                nameValuePairs, PayEntity.class);
        handler.showDialog = true;
        handler.setOnPushDataListener(pushDataListener);
        handler.Start();
    }

    @Override
    public void getOrderPayInfo(Context context, String id,
                                BaseHandler.OnPushDataListener pushDataListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance()
                .getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("id", id));
        // This is the plain-order counterpart of getProOrderPayInfo and differs from it only in
        // the target method.
        BaseHandler<PayEntity> handler = new BaseHandler<>(context, App.WsMethod.getOrderPayInfo,
                nameValuePairs, PayEntity.class);
        handler.showDialog = true;
        handler.setOnPushDataListener(pushDataListener);
        handler.Start();
    }
}
