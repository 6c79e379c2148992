/*
 * Sends the store search to the server. It builds form parameters from the stored app user id, the
 * keyword, the coordinates and a fixed is_public of 1. It then starts a BaseListHandler for
 * getTShopList that parses results as ShopEntity and reports them to the listener.
 */
package com.wellerex.shoping.main.tab2;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopCircleModel implements ShopCircleContract.Model {

    // 获取门店列表
    @Override
    public void getTShopList(Context context, String keyword, String lat, String lng, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id comes from PreferencesManager, not from the caller.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("lng", lng));
        params.add(new BasicNameValuePair("is_public", "1"));
        BaseListHandler<ShopEntity> handler = new BaseListHandler<>(context, App.WsMethod.getTShopList, params, ShopEntity.class);
        // The listener is attached before Start is called.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
