/*
 * Builds form-parameter requests to the server for one page of a board's topics and for toggling a
 * like on one topic. Each method creates a handler and attaches the caller's listener. It then
 * starts the handler, so the result arrives later through that listener rather than as a return
 * value. Both requests send the stored app user id.
 */
package com.wellerex.shoping.main.tab1.post.phonePost;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhonePostModel implements PhonePostContract.Model {
    @Override
    public void getTopicList(Context context, String category_id, String types, String keyword, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<>();
        // The user id from preferences goes with the request; the server filters nothing by it
        // here that the code shows.
        param.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        param.add(new BasicNameValuePair("category_id", category_id));
        param.add(new BasicNameValuePair("sort_id", types));
        param.add(new BasicNameValuePair("keyword", keyword));
        param.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10, so pageno and the server's page count are in pages of ten
        // topics.
        param.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<PostEntity> handler = new BaseListHandler<>(context, App.WsMethod.getTopicList, param, PostEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addTopicLike(Context context, String topic_id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        param.add(new BasicNameValuePair("topic_id", topic_id));
        // The response is parsed as a single PostEntity, whose like flag and count the fragment
        // copies onto the row.
        BaseHandler<PostEntity> handler = new BaseHandler<>(context, App.WsMethod.addTopicLike, param, PostEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
