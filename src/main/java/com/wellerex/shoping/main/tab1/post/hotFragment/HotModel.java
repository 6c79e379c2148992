/*
 * Builds the form parameters for the three hot-screen requests and hands each set to a handler
 * bound to an App.WsMethod entry. That handler reports back through the listener the presenter
 * passed in. Every request carries app_user_id from PreferencesManager. Each call creates a fresh
 * handler and starts it at once, and nothing is kept between calls.
 */
package com.wellerex.shoping.main.tab1.post.hotFragment;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HotModel implements HotContract.Model {
    @Override
    public void getTopicList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // Topic requests always ask for sort_id "1" and pages of 10 rows. keyword and pageno come
        // from the caller as strings.
        params.add(new BasicNameValuePair("sort_id", "1"));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("pageno", pageno));
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler hand = new BaseListHandler<PostEntity>(context, App.WsMethod.getTopicList, params, PostEntity.class);
        hand.setOnPushDataListener(listener);
        hand.Start();
    }

    @Override
    public void getFollowCategoryList(Context context, BaseListHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        BaseListHandler hand = new BaseListHandler<PlateEntity>(context, App.WsMethod.getFollowCategoryList, params, PlateEntity.class);
        hand.setOnPushDataListener(listener);
        hand.Start();
    }

    @Override
    public void addTopicLike(Context context, String topic_id, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("topic_id", topic_id));
        // Unlike the list handlers above, this is a single-object BaseHandler typed to PostEntity,
        // and its listener receives one PostEntity.
        BaseHandler hand = new BaseHandler<PostEntity>(context, App.WsMethod.addTopicLike, params, PostEntity.class);
        hand.setOnPushDataListener(listener);
        hand.Start();
    }
}
