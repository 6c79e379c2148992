/*
 * Builds the phone check request from the stored user id, the phone number and the VIP flag. It
 * hands the request to a handler that calls the getPhoneInfo service and parses the reply as a
 * PhoneInfoEntity.
 */
package com.wellerex.shoping.main.tab1.realname.opencard;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OpenCardModel implements OpenCardContract.Model {
    @Override
    public void getPhoneInfo(Context mContext, String phone, String is_vip, BaseHandler.OnPushDataListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from preferences at call time, not passed in by the presenter.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("is_vip", is_vip));

        BaseHandler mHandler = new BaseHandler<>(mContext, App.WsMethod.getPhoneInfo, params, PhoneInfoEntity.class);
        // The listener is attached before Start, so either reply, data or error, reaches the
        // presenter's callback.
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }
}
