/*
 * Sends the message-list request as form parameters: the user id from PreferencesManager, the page
 * number and a fixed page size of "10". A BaseListHandler set for App.WsMethod.getMyMessageList
 * and MessageEntity carries the request and reports back to the caller's listener once Start() is
 * called.
 */
package com.wellerex.shoping.main.tab4.message;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.MessageEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageModel implements MessageContract.Model {


    @Override
    public void getMyMessageList(Context mContext, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> mList = new ArrayList<>();
        mList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        mList.add(new BasicNameValuePair("pageno", pageno));
        mList.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler handler = new BaseListHandler<>(mContext, App.WsMethod.getMyMessageList, mList, MessageEntity.class);
        // The listener is attached before Start() so it is in place for anything the handler
        // reports.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }




}
