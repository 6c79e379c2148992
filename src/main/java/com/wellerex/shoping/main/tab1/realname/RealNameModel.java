/*
 * Builds form parameters for the list and revoke requests and hands them to handler objects, which
 * run the call and report to the given listener. Both requests carry the current user's id read
 * from PreferencesManager.
 */
package com.wellerex.shoping.main.tab1.realname;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实名服务
 */

public class RealNameModel implements RealNameContract.Model {

    @Override
    public void getTAuthenticationList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairList = new ArrayList<>();
        nameValuePairList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairList.add(new BasicNameValuePair("keyword", keyword));
        nameValuePairList.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed here; callers pass only the page number, and the page count that
        // stops load-more comes back with the reply.
        nameValuePairList.add(new BasicNameValuePair("pagesize", "10"));
        // RealNameEntity.class tells the list handler which type to build for each row.
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTAuthenticationList, nameValuePairList, RealNameEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
    @Override
    public void cancelStatus(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        // Revoke uses the plain BaseHandler, whose listener receives a single data object instead
        // of a list with page counts.
        BaseHandler handler = new BaseHandler(context, App.WsMethod.cancelStatus, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
