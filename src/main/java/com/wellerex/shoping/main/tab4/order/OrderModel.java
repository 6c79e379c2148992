/*
 * Builds the form for one page of the signed-in user's product orders and starts a BaseListHandler
 * that parses the rows as ProductOrderEntity and reports through the caller's listener.
 */
package com.wellerex.shoping.main.tab4.order;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderModel implements OrderContract.Model {
    @Override
    public void getTProductOrderList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Fixed page size of ten, so the page count in the reply counts pages of ten orders.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<ProductOrderEntity> handler = new BaseListHandler<>(context, App.WsMethod.getTProductOrderList, params, ProductOrderEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
