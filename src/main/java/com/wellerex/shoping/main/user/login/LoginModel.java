/*
 * Builds the request parameters for phone login and open-id lookup and hands each to a new
 * BaseHandler. That handler runs the request against the matching App.WsMethod, shows a dialog
 * while it runs and reports a UserEntity or an error to the listener. Each call creates its own
 * handler, so no state is shared between calls.
 */
package com.wellerex.shoping.main.user.login;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginModel implements LoginContract.Model {

    public LoginModel() {

    }

    @Override
    public void login(Context host, String phone, String port, BaseHandler.OnPushDataListener l) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        param.add(new BasicNameValuePair("phone", phone));
        // The password is sent as the MD5 hash of port from getMD5Str, not as plain text.
        param.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(port)));
        BaseHandler<UserEntity> mHandler = new BaseHandler<>(host, App.WsMethod.login, param, UserEntity.class);
        mHandler.showDialog = true;
        mHandler.setOnPushDataListener(l);
        mHandler.Start();
    }

    @Override
    public void getTUserByOpenID(Context host, String open_id, String type, BaseHandler.OnPushDataListener l) {
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The open id goes together with the platform type so the server can tell which provider
        // issued it.
        param.add(new BasicNameValuePair("open_id", open_id));
        param.add(new BasicNameValuePair("type", type));
        BaseHandler<UserEntity> mHandler = new BaseHandler<>(host, App.WsMethod.getTUserByOpenID, param, UserEntity.class);
        mHandler.showDialog = true;
        mHandler.setOnPushDataListener(l);
        mHandler.Start();

    }
}
