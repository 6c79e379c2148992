/*
 * Builds name-value parameter lists for the register and send-SMS web methods and runs each
 * through a new BaseHandler, which reports back through the listener the presenter supplies. Each
 * call builds its own handler and keeps nothing between requests.
 */
package com.wellerex.shoping.main.user.register;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RegisterModel implements RegisterContract.Model {

    @Override
    public void register(Context context, String openId, String type, String phone, String code, String password, String inviteFrom, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("open_id", openId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // The password goes out through UtilHelper.getMD5Str rather than as typed, while the
        // activity returns the typed value to its caller.
        params.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(password)));
        params.add(new BasicNameValuePair("invite_from", inviteFrom));

        BaseHandler mBaseHandler = new BaseHandler(context, App.WsMethod.register, params);
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        // The listener is attached before Start(), so the handler already has it when it reports
        // back.
        mBaseHandler.Start();
    }

    @Override
    public void getSMS(Context context, String phone, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        // This screen sends type "1" with the SMS request; the verification screen's model sends
        // "3" to the same web method.
        params.add(new BasicNameValuePair("type", "1"));

        BaseHandler mBaseHandler = new BaseHandler(context, App.WsMethod.getSMS, params);
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        mBaseHandler.Start();
    }
}
