/*
 * Fetches one real-name record for the details screen. It sends the stored app user id and the
 * record id, asks BaseHandler to map the reply to RealNameEntity and registers the listener before
 * Start. This is the same request that Authentication2Model.getTAuthenticationByID makes.
 */
package com.wellerex.shoping.main.tab1.realname.details;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RealNameDetailsModel implements RealNameDetailsContract.Model{
    @Override
    public void getTAuthenticationByID(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // The user id is read at call time from PreferencesManager and sent along with the record
        // id.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));

        BaseHandler handler = new BaseHandler(context, App.WsMethod
                .getTAuthenticationByID, params, RealNameEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
