/*
 * Builds and starts the two requests of the details screen. Each carries the app user id from
 * PreferencesManager and the number's id, and its result goes to the caller's listener through a
 * BaseHandler.
 */
package com.wellerex.shoping.main.tab1.number.details;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NumberDetailsModel implements NumberDetailsContract.Model{

    @Override
    public void getTVipNumberInfo(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getTVipNumberInfo, params, NumberEntity.class);
        // Only the details load sets showDialog; the collection request leaves it at its default.
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTaddCollection(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The number's id goes out as follow_id with a fixed type of "2". The same call serves
        // both collecting and uncollecting. No entity class is passed, unlike the details request,
        // so the listener gets an untyped result.
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("follow_id", id));
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getTaddCollection, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
