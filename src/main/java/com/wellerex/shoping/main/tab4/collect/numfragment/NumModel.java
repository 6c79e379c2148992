/*
 * Builds the request for one page of followed numbers and starts a BaseListHandler on the
 * getTVipNumberList service method, parsing rows as NumberEntity. The results go to the listener
 * passed in rather than back to the caller.
 */
package com.wellerex.shoping.main.tab4.collect.numfragment;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NumModel implements NumContract.Model {
    @Override
    public void getTVipNumberList(Context context, String pageno, BaseListHandler.OnPushDataListener pushDataListener) {
        List<BasicNameValuePair> list=new ArrayList<>();
        // The current user's id comes from stored preferences; is_follow is sent as 1, and the
        // page size is fixed at 10 rows.
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("is_follow","1"));
        list.add(new BasicNameValuePair("pageno",pageno));
        list.add(new BasicNameValuePair("pagesize","10"));
        BaseListHandler handler=new BaseListHandler(context, App.WsMethod.getTVipNumberList,list,NumberEntity.class);
        handler.setOnPushDataListener(pushDataListener);
        handler.Start();
    }
}
