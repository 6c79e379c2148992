/*
 * Builds the form parameters for two server calls, a clock-in record and a file upload, and passes
 * each to a BaseHandler that reports back through the caller's OnPushDataListener. Neither method
 * returns a value; results arrive only through the listener.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockIn1;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ClockIn1Model implements ClockIn1Contract.Model {
    @Override
    public void addTSign(Context context, String type, String lat, String lng, String address, String pic_url, BaseHandler.OnPushDataListener onPushDataListener) {
        // The current user's id is read from PreferencesManager at call time, so each request
        // carries whatever id is stored when the call is made.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("lng", lng));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("pic_url", pic_url));

        BaseHandler<Object> orderListHandler = new BaseHandler<Object>(context, App.WsMethod.addTSign, params);
        // Only the clock-in request sets showDialog; upload leaves it at its default.
        orderListHandler.showDialog = true;
        orderListHandler.setOnPushDataListener(onPushDataListener);
        orderListHandler.Start();
    }

    @Override
    public void upload(Context context, String filePath, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The value sent under file_contents is the filePath string itself, exactly as passed in.
        params.add(new BasicNameValuePair("file_contents", filePath));

        BaseHandler<String> orderListHandler = new BaseHandler<String>(context, App.WsMethod.upload, params);
        orderListHandler.setOnPushDataListener(onPushDataListener);
        orderListHandler.Start();
    }
}
