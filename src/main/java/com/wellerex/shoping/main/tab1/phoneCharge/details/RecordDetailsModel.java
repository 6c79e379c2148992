/*
 * Requests one order by id from the getTOrderByID web method and hands the ChargeEntity reply to
 * the listener through a BaseHandler.
 */
package com.wellerex.shoping.main.tab1.phoneCharge.details;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecordDetailsModel implements RecordDetailsContract.Model {


    @Override
    public void getTOrderByID(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // type is sent as the fixed string "2"; the record list model sends "1" to its own list
        // call.
        pairs.add(new BasicNameValuePair("type", "2"));
        pairs.add(new BasicNameValuePair("id", id));
        // showDialog is not set on this handler, unlike the two payment requests.
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getTOrderByID, pairs, ChargeEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
