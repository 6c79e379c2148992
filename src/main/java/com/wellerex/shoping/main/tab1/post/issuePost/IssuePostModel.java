/*
 * Builds form parameters for the two server calls and runs each through a BaseHandler, whose
 * listener receives the result. addTopic sends the stored user id together with the board, title,
 * body and the ';'-joined picture URLs. upload sends one image's Base64 text as file_contents.
 */
package com.wellerex.shoping.main.tab1.post.issuePost;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class IssuePostModel implements IssuePostContract.Model {
    @Override
    public void addTopic(Context mContext, String category_id, String title, String contents, String pic_url, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The user id comes from stored preferences, not from the caller.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        pairs.add(new BasicNameValuePair("category_id", category_id));
        pairs.add(new BasicNameValuePair("title", title));
        pairs.add(new BasicNameValuePair("contents", contents));
        pairs.add(new BasicNameValuePair("pic_url", pic_url));

        BaseHandler<Object> handler = new BaseHandler<>(mContext, App.WsMethod.addTopic, pairs);
        // Only the post request sets showDialog; uploads run without it.
        handler.showDialog = true;
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void upload(Context mContext, String mDataStr, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("file_contents", mDataStr));

        BaseHandler<String> handler = new BaseHandler<>(mContext, App.WsMethod.upload, pairs);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
