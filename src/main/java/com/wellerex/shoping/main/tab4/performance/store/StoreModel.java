/*
 * Builds the request fields for one page of stores and starts a BaseHandler call to
 * getMySalesShopList, which parses the reply into RecStoreEntity for the caller's listener.
 */
package com.wellerex.shoping.main.tab4.performance.store;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 门店
 */

public class StoreModel implements StoreContract.Model {
    @Override
    public void getMySalesShopList(Context context, String keyword, String pageno, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id comes from stored preferences, not from the caller.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10, so the page count in the reply is in pages of 10 rows.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler<RecStoreEntity> baseHandler = new BaseHandler<>(context, App.WsMethod.getMySalesShopList, params, RecStoreEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
