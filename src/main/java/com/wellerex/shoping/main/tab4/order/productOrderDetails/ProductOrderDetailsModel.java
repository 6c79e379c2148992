/*
 * Builds and starts one network request for each order action on the details screen. Each method
 * sends the current user's app_user_id and the order id, and only confirming receipt adds
 * pay_password. Each turns on the handler's loading dialog and passes the caller's listener to
 * receive the reply. Loading and confirming receipt parse the reply into ProductOrderEntity, while
 * cancel and refund use an untyped handler, matching View callbacks that take no entity.
 */
package com.wellerex.shoping.main.tab4.order.productOrderDetails;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ProductOrderDetailsModel implements ProductOrderDetailsContract.Model {

    @Override
    public void getTProductOrderByID(Context mContext,String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // app_user_id is read from PreferencesManager on every call, so each request uses
        // whichever user is stored when it starts.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        BaseHandler<ProductOrderEntity> orderHandler = new BaseHandler<>(mContext, App.WsMethod.getTProductOrderByID, params, ProductOrderEntity.class);
        // showDialog is set before Start so the handler shows its loading dialog while this
        // request runs.
        orderHandler.showDialog = true;
        orderHandler.setOnPushDataListener(listener);
        orderHandler.Start();
    }

    @Override
    public void isOrderToSuccess(Context mContext, String id, String pwd, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        // The password goes out exactly as typed, in the same parameter list as the ids.
        params.add(new BasicNameValuePair("pay_password", pwd));
        BaseHandler<ProductOrderEntity> orderHandler = new BaseHandler<>(mContext, App.WsMethod.isProOrderToSuccess, params, ProductOrderEntity.class);
        orderHandler.showDialog = true;
        orderHandler.setOnPushDataListener(listener);
        orderHandler.Start();
    }

    @Override
    public void closeOrderProduct(Context mContext, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        // A raw BaseHandler with no result class, so the reply is not parsed into an order; the
        // View's closeOrderProduct callback takes no entity.
        BaseHandler orderHandler = new BaseHandler(mContext, App.WsMethod.closeOrderProduct, params);
        orderHandler.showDialog = true;
        orderHandler.setOnPushDataListener(listener);
        orderHandler.Start();
    }

    @Override
    public void refundOrderProduct(Context mContext, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        // Same untyped form as the cancel request; a refund success only triggers a reload in the
        // activity.
        BaseHandler orderHandler = new BaseHandler(mContext, App.WsMethod.refundOrderProduct, params);
        orderHandler.showDialog = true;
        orderHandler.setOnPushDataListener(listener);
        orderHandler.Start();
    }

}
