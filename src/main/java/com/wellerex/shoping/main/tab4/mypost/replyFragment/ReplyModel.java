/*
 * Builds the two web requests for the replies screen and starts them. Each request carries the
 * current user's id and reports back through the caller's listener.
 */
package com.wellerex.shoping.main.tab4.mypost.replyFragment;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ReplyEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReplyModel implements ReplyContract.Model {
    @Override
    public void getMyTopicCommentsList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10, so the server's page total is counted in pages of 10.
        params.add(new BasicNameValuePair("pagesize", "10"));
        // Each item in the reply is parsed as a ReplyEntity.
        BaseListHandler handler = new BaseListHandler<>(context, App.WsMethod.getMyTopicCommentsList, params, ReplyEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void delTopicComments(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        // The reply body is typed Object because only the success of the delete matters to the
        // caller.
        BaseHandler<Object> handler = new BaseHandler<>(context, App.WsMethod.delTopicComments, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
