/*
 * Builds parameter lists for three web methods (register, send SMS and getBindUser) and runs each
 * through a new BaseHandler, attaching the presenter's listener before Start(). Only getBindUser
 * passes UserEntity.class to the handler, which matches the presenter's listener typed to
 * UserEntity. The other two calls pass no class, and the presenter ignores their payload.
 */
package com.wellerex.shoping.main.user.verification;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class VerificationModel implements VerificationContract.Model {


    @Override
    public void register(Context context, String openId, String type, String phone, String code, String password, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("open_id", openId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));
        // Sent through UtilHelper.getMD5Str. The code parameter above is the empty string when the
        // verification screen's submit calls this.
        params.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(password)));

        BaseHandler mBaseHandler = new BaseHandler(context, App.WsMethod.register, params);
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        mBaseHandler.Start();
    }

    @Override
    public void getSMS(Context context, String phone, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", phone));
        // The type here is "3", where the registration model sends "1" to the same getSMS web
        // method.
        params.add(new BasicNameValuePair("type", "3"));
        BaseHandler mBaseHandler = new BaseHandler(context, App.WsMethod.getSMS, params);
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        mBaseHandler.Start();
    }

    @Override
    public void getBindUser(Context context, String openId, String type, String phone, String code, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("open_id", openId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("code", code));

        // The extra UserEntity.class argument is what sets this request apart; the presenter's
        // listener is typed to UserEntity to receive its result.
        BaseHandler mBaseHandler = new BaseHandler(context, App.WsMethod.getBindUser, params, UserEntity.class);
        mBaseHandler.setOnPushDataListener(onPushDataListener);
        mBaseHandler.Start();
    }
}
