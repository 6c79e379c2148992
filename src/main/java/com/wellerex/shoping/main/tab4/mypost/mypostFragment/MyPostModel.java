/*
 * Builds the two server requests for published posts, both sending the user id from
 * PreferencesManager as app_user_id. The list request adds is_mypost, pageno and a fixed pagesize
 * of "10", and uses a BaseListHandler given PostEntity as its item class. The delete request adds
 * the topic id and uses a plain BaseHandler with no result class. In both, the caller's listener
 * is attached before Start() so it is in place for whatever the handler reports.
 */
package com.wellerex.shoping.main.tab4.mypost.mypostFragment;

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

public class MyPostModel implements MyPostContract.Model {


    @Override
    public void getTopicList(Context mContext, String isMypost, String pageno, BaseListHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        mList.add(new BasicNameValuePair("is_mypost", isMypost));
        mList.add(new BasicNameValuePair("pageno", pageno));
        mList.add(new BasicNameValuePair("pagesize", "10"));
        // App.WsMethod.getTopicList selects the endpoint, and PostEntity.class is the item class
        // given to the handler.
        BaseListHandler mHandler = new BaseListHandler<>(mContext, App.WsMethod.getTopicList, mList, PostEntity.class);
        mHandler.setOnPushDataListener(onPushDataListener);
        mHandler.Start();
    }

    @Override
    public void deleteTopic(Context mContext, String id, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        mList.add(new BasicNameValuePair("id", id));
        // No entity class is passed here, and MyPostPresenter ignores the object its success
        // callback receives.
        BaseHandler mHandler = new BaseHandler<>(mContext, App.WsMethod.deleteTopic, mList);
        mHandler.setOnPushDataListener(onPushDataListener);
        mHandler.Start();
    }


}
