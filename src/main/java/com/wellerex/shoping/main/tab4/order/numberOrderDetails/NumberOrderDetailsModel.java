/*
 * Builds and starts one request per order action. Each method puts the stored app user id and the
 * order id in a parameter list, creates a BaseHandler for the matching App.WsMethod, shows its
 * loading dialog, attaches the caller's listener and calls Start; the reply reaches only that
 * listener.
 */
package com.wellerex.shoping.main.tab4.order.numberOrderDetails;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NumberOrderDetailsModel implements NumberOrderDetailsContract.Model {

    @Override
    public void getTOrderPhoneInfo(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> urlParamList = new ArrayList<NameValuePair>();
        // The user id comes from PreferencesManager at call time, not from the caller.
        urlParamList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        urlParamList.add(new BasicNameValuePair("id", id));
        // Passing NumberOrderEntity.class lets the listener receive the reply as that entity;
        // cancel and refund pass no class.
        BaseHandler baseHandler = new BaseHandler(context, App.WsMethod.getTOrderPhoneInfo, urlParamList, NumberOrderEntity.class);
        // Turns on the handler's loading dialog for the request.
        baseHandler.showDialog = true;
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void closeOrderPhoneVip(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> urlParamList = new ArrayList<NameValuePair>();
        urlParamList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        urlParamList.add(new BasicNameValuePair("id", id));
        BaseHandler baseHandler = new BaseHandler(context, App.WsMethod.closeOrderPhoneVip, urlParamList);
        baseHandler.showDialog = true;
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }


    @Override
    public void isOrderToSuccess(Context context, String id, String pay_password, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> urlParamList = new ArrayList<NameValuePair>();
        urlParamList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        urlParamList.add(new BasicNameValuePair("id", id));
        // The pay password from the receipt dialog is sent in the parameter list.
        urlParamList.add(new BasicNameValuePair("pay_password", pay_password));
        BaseHandler baseHandler = new BaseHandler(context, App.WsMethod.isOrderToSuccess, urlParamList, NumberOrderEntity.class);
        baseHandler.showDialog = true;
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

    @Override
    public void refundOrderPhoneVip(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> urlParamList = new ArrayList<NameValuePair>();
        urlParamList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        urlParamList.add(new BasicNameValuePair("id", id));
        BaseHandler baseHandler = new BaseHandler(context, App.WsMethod.refundOrderPhoneVip, urlParamList);
        baseHandler.showDialog = true;
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
