/*
 * Builds the request parameters for one page of the invite list and starts a BaseHandler for the
 * getInviteList call. The handler parses the reply as an InviteEntity and reports success or error
 * through the listener it is given. The page size is fixed, so the page count the caller receives
 * depends on it.
 */
package com.wellerex.shoping.main.tab4.invite;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.InviteEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InviteModel implements InviteContract.Model {
    @Override
    public void getInviteList(Context context,
                              String invite_type,
                              String pageno,
                              BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The stored app user id is sent with every request to pick whose invites are listed.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("invite_type", invite_type));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Ten items per page; for example 23 invites make 3 pages.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler<InviteEntity> handler = new BaseHandler<>(context, App.WsMethod.getInviteList, params, InviteEntity.class);
        // The listener is attached before Start so the result of this request has a receiver.
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
