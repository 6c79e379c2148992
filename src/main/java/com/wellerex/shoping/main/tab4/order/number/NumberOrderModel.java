/*
 * Sends the number-order requests for the presenter. Each method builds form parameters that start
 * with the stored app_user_id, passes them with a WsMethod to a BaseHandler or BaseListHandler,
 * sets the caller's listener and calls Start, so results come back only through that listener. The
 * list request parses a list of NumberOrderEntity, and the receive request parses a single one.
 * The cancel and refund requests use a handler with no entity class.
 */
package com.wellerex.shoping.main.tab4.order.number;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NumberOrderModel implements NumberOrderContract.Model {
    @Override
    public void getOrderProductVip(Context context, String status_type, String pageno, BaseListHandler.OnPushDataListener dataListener) {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("status_type", status_type));
        list.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 here; the fragment only sends the page number.
        list.add(new BasicNameValuePair("pagesize", "10"));

        // showDialog is not set here, unlike in the three single-order actions.
        BaseListHandler<NumberOrderEntity> handler = new BaseListHandler<NumberOrderEntity>(context, App.WsMethod.getOrderProductVip, list, NumberOrderEntity.class);
        handler.setOnPushDataListener(dataListener);
        handler.Start();
    }

    @Override
    public void closeOrderPhoneVip(Context context, String id, BaseHandler.OnPushDataListener dataListener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("id", id));

        BaseHandler<Object> handler = new BaseHandler<>(context, App.WsMethod.closeOrderPhoneVip, list);
        handler.showDialog = true;
        handler.setOnPushDataListener(dataListener);
        handler.Start();
    }

    @Override
    public void isOrderToSuccess(Context context, String id, String pay_password, BaseHandler.OnPushDataListener dataListener) {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("id", id));
        // The password is sent as the user typed it into ReceiveDialog.
        list.add(new BasicNameValuePair("pay_password", pay_password));

        BaseHandler<NumberOrderEntity> handler = new BaseHandler<NumberOrderEntity>(context, App.WsMethod.isOrderToSuccess, list, NumberOrderEntity.class);
        handler.showDialog=true;
        handler.setOnPushDataListener(dataListener);
        handler.Start();
    }

    @Override
    public void refundOrderPhoneVip(Context context, String id, BaseHandler.OnPushDataListener dataListener) {
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("id", id));

        BaseHandler<Object> handler = new BaseHandler<>(context, App.WsMethod.refundOrderPhoneVip, list);
        handler.showDialog = true;
        handler.setOnPushDataListener(dataListener);
        handler.Start();
    }
}
