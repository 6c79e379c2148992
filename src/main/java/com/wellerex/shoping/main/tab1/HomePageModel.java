/*
 * Sends each home screen request through the app's handler classes. Every method builds a
 * name-value parameter list, creates a handler for one App.WsMethod and the entity class the reply
 * is parsed into, attaches the caller's listener, and calls Start. Nothing is kept between calls,
 * so each call is a separate request.
 */
package com.wellerex.shoping.main.tab1;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.BannerEntity;
import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 首页
 */

public class HomePageModel implements HomePageContact.Model {
    @Override
    public void getTBannerList(Context context, BaseListHandler.OnPushDataListener loginListener) {
        // The banner request sends no parameters.
        List<NameValuePair> list = new ArrayList<>();
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTBannerList, list, BannerEntity.class);
        // The listener is attached before Start, so the handler has somewhere to report its
        // result.
        handler.setOnPushDataListener(loginListener);
        handler.Start();
    }

    @Override
    public void getTVipNumberList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        // Sends the logged-in user's ID from PreferencesManager.
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("is_recommend", "1"));
        // Asks only for recommended numbers, 8 per page, so the home grid shows at most 8.
        list.add(new BasicNameValuePair("pagesize", "8"));
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTVipNumberList, list, NumberEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getVideoList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getVideoList, list, VideoEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTopicList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // Fixes sort_id at "1" for the home post list.
        list.add(new BasicNameValuePair("sort_id", "1"));
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTopicList, list, PostEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addTopicLike(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        list.add(new BasicNameValuePair("topic_id", id));
        // Uses BaseHandler, not BaseListHandler, because the like call returns one updated
        // PostEntity.
        BaseHandler handler = new BaseHandler(context, App.WsMethod.addTopicLike, list, PostEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTNewsList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // is_index "1" limits the request to news for the home screen; the activity then shows at
        // most three items.
        list.add(new BasicNameValuePair("is_index", "1"));
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTNewsList, list, InformationEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
