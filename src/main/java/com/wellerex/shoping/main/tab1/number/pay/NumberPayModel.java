/*
 * Builds form parameters for the two payment web-service calls and starts a BaseHandler for each.
 * The handler parses the reply into NumberPayEntity or PayEntity and reports to the given
 * listener. Both requests send the app user id read from PreferencesManager at the moment of the
 * call.
 */
package com.wellerex.shoping.main.tab1.number.pay;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.NumberPayEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NumberPayModel implements NumberPayContract.Model {


    @Override
    public void getPayInfo(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The user id is read on every call, not stored in this model, so a change of login shows
        // up in the next request.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        pairs.add(new BasicNameValuePair("id", id));
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getPayInfo, pairs,NumberPayEntity.class);
        // showDialog is set before Start, as it is for addPhoneOrder below, so it is already in
        // place when the request begins.
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addPhoneOrder(Context context, String id, String is_balance, String pay_password, String payment_type, String address_id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        pairs.add(new BasicNameValuePair("id", id));
        // The four payment values are sent as strings exactly as given and are not checked here; a
        // null value is still added as a pair, since BasicNameValuePair allows a null value.
        pairs.add(new BasicNameValuePair("is_balance", is_balance));
        pairs.add(new BasicNameValuePair("pay_password", pay_password));
        pairs.add(new BasicNameValuePair("payment_type", payment_type));
        pairs.add(new BasicNameValuePair("address_id", address_id));
        BaseHandler handler = new BaseHandler(context, App.WsMethod.addPhoneOrder, pairs,PayEntity.class);
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
