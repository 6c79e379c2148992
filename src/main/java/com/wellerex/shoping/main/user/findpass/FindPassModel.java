/*
 * Sends the two password-reset requests through BaseHandler, one per method. Each builds form
 * parameters, attaches the caller's listener and starts the handler, with no reply type given.
 */
package com.wellerex.shoping.main.user.findpass;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FindPassModel implements FindPassContract.Model {

    @Override
    public void resetPassword(Context mContext, String username, String verifycode, String password, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", username));
        params.add(new BasicNameValuePair("code", verifycode));
        // Only the MD5 string of the new password from UtilHelper.getMD5Str is sent, never the
        // typed text.
        params.add(new BasicNameValuePair("password", UtilHelper.getMD5Str(password)));

        BaseHandler bandMobile = new BaseHandler(mContext, App.WsMethod.resetPassword, params);
        bandMobile.setOnPushDataListener(onPushDataListener);
        bandMobile.Start();
    }

    @Override
    public void getSMS(Context mContext, String username, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("phone", username));
        // The request type is a fixed "2"; the phone is the only user input sent for a code.
        params.add(new BasicNameValuePair("type", "2"));

        BaseHandler bandMobile = new BaseHandler(mContext, App.WsMethod.getSMS, params);
        bandMobile.setOnPushDataListener(listener);
        bandMobile.Start();
    }
}
