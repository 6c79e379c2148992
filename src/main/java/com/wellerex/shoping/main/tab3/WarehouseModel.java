/*
 * Builds request parameters for the warehouse cart endpoints and hands each request to a
 * BaseHandler or BaseListHandler, which reports results through the listener passed in. Every
 * request carries the current app user id from PreferencesManager. The list call pages by the
 * given page number with a fixed size, and the two count calls differ only in the endpoint named,
 * each sending a count of 1.
 */
package com.wellerex.shoping.main.tab3;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.WarehouseEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 仓库
 */
public class WarehouseModel implements WarehouseContract.Model {
    @Override
    public void getTShoppingcartList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 entries.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<WarehouseEntity> handler = new BaseListHandler<>(context, App.WsMethod.getTShoppingcartList, params, WarehouseEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void delShoppingcartCount(Context context, String cartId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("cart_id", cartId));
        // Each call changes the quantity by exactly one; a larger change needs repeated calls.
        params.add(new BasicNameValuePair("count", "1"));
        BaseHandler<WarehouseEntity> handler = new BaseHandler<>(context, App.WsMethod.delShoppingcartCount, params, WarehouseEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addShoppingcartCount(Context context, String cartId, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("cart_id", cartId));
        params.add(new BasicNameValuePair("count", "1"));
        BaseHandler<WarehouseEntity> handler = new BaseHandler<>(context, App.WsMethod.addShoppingcartCount, params, WarehouseEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
