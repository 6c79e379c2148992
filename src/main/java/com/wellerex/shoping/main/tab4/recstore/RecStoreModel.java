/*
 * Builds the form parameters for one page of the stores the user has invited. It then starts a
 * BaseHandler request that parses the reply as RecStoreEntity and reports to the given listener.
 */
package com.wellerex.shoping.main.tab4.recstore;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecStoreModel implements RecStoreContract.Model {

    @Override
    public void getMyInviteShopList(Context mContext, String pageno, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The user id is read from stored preferences, so callers pass only the page number.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        pairs.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10, the same as the point list.
        pairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler baseHandler = new BaseHandler<RecStoreEntity>(mContext, App.WsMethod.getMyInviteShopList, pairs, RecStoreEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

}
