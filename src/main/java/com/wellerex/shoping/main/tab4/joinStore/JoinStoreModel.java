/*
 * Requests one page of shops for the app user id held in PreferencesManager, ten per page. It
 * passes the reply straight to the caller's listener.
 */
package com.wellerex.shoping.main.tab4.joinStore;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class JoinStoreModel implements JoinStoreContract.Model {

    @Override
    public void getTShopList(Context mContext, String pageno, BaseListHandler.OnPushDataListener handler) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("app_user_id",PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("pageno",pageno));
        // Page size is fixed at 10 here. The page count that comes back with the reply is what the
        // activity compares pageno against.
        list.add(new BasicNameValuePair("pagesize","10"));
        BaseListHandler<ShopEntity> handler_ = new BaseListHandler<>(mContext,App.WsMethod.getTShopList,list,ShopEntity.class);
        // The caller's listener is attached before Start so that the handler has a receiver for
        // its result. Each call builds a new handler for its own page request.
        handler_.setOnPushDataListener(handler);
        handler_.Start();
    }
}
