/*
 * Builds the request for one page of collected products and starts a BaseHandler on the
 * getTProductdigitalList service method, parsing the reply as one CollectEntity. The result goes
 * to the listener passed in.
 */
package com.wellerex.shoping.main.tab4.collect.shopfragment;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CollectEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShopCollectModel implements ShopCollectContract.Model {
    @Override
    public void getTProductdigitalList(Context context, String pageno, BaseHandler.OnPushDataListener pushDataListener) {
        List<BasicNameValuePair> list=new ArrayList<>();
        // The user id comes from stored preferences; is_follow is sent as 1, and the page size is
        // fixed at 10 rows.
        list.add(new BasicNameValuePair("app_user_id",PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("is_follow","1"));
        list.add(new BasicNameValuePair("pageno",pageno));
        list.add(new BasicNameValuePair("pagesize","10"));
        BaseHandler handler=new BaseHandler(context, App.WsMethod.getTProductdigitalList,list,CollectEntity.class);
        handler.setOnPushDataListener(pushDataListener);
        handler.Start();
    }
}
