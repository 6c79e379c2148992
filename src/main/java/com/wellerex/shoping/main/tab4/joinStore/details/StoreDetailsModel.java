/*
 * Fetches one shop. It builds form parameters from the current app user id, read from
 * PreferencesManager, and the requested shop id. It then creates a BaseHandler for
 * WsMethod.getTShopByID that parses the reply as ShopEntity, attaches the caller's listener, and
 * starts it.
 */
package com.wellerex.shoping.main.tab4.joinStore.details;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StoreDetailsModel implements StoreDetailsContract.Model {


    @Override
    public void getTShopByID(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));

        BaseHandler baseHandler = new BaseHandler<ShopEntity>(context, App.WsMethod.getTShopByID, params, ShopEntity.class);
        // The caller's listener is attached before Start() is called, and results are delivered
        // only through that listener.
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();

    }
}
