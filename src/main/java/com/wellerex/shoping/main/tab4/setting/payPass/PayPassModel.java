/*
 * Builds the two payment-password requests, each a list of name-value pairs handed to a new
 * BaseHandler with the caller's listener and then started.
 */
package com.wellerex.shoping.main.tab4.setting.payPass;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayPassModel implements PayPassContract.Model {

    @Override
    public void updatePayPassword(Context context, String phone, String code, String password, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id comes from PreferencesManager rather than the caller, while the phone passed
        // in is sent as given.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // The server receives the result of UtilHelper.getMD5Str on the typed password, not the
        // typed text itself.
        params.add(new BasicNameValuePair("pay_password", UtilHelper.getMD5Str(password)));
        BaseHandler<Object> handler = new BaseHandler<>(context, App.WsMethod.updatePayPassword, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getSMS(Context context, String phone, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        // The type field is fixed at "3" for every code request made here; nothing on this screen
        // changes it.
        params.add(new BasicNameValuePair("type", "3"));
        BaseHandler<Object> handler = new BaseHandler<>(context, App.WsMethod.getSMS, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
