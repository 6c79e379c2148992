/*
 * Builds the form parameters for the package query and the SMS request, then starts one
 * BaseHandler each with the presenter's listener. The package query sends the stored user id and
 * parses the reply into InquireEntity. The SMS request sends the phone and type "2" and gets no
 * result class. Nothing is kept between calls.
 */
package com.wellerex.shoping.main.tab1.inquire.phoneInquire;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhoneInquireModel implements PhoneInquireContract.Model {
    // 套餐
    @Override
    public void queryPhoneSumary(Context context, String phone, BaseHandler.OnPushDataListener pusher) {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        postParams.add(new BasicNameValuePair("phone", phone));

        BaseHandler<InquireEntity> handler = new BaseHandler<>(context,
                App.WsMethod.queryPhoneSumary, postParams, InquireEntity.class);
        // Set only for this request. The bill screen's model leaves showDialog unset for the same
        // query.
        handler.showDialog = true;
        handler.setOnPushDataListener(pusher);
        handler.Start();
    }


    // 获取验证码
    @Override
    public void getSMS(Context context, String phone, BaseHandler.OnPushDataListener pusher) {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("phone", phone));
        // Same parameters as the SMS request in BillInquireModel, so both screens send identical
        // requests.
        postParams.add(new BasicNameValuePair("type", "2"));

        BaseHandler<?> handler = new BaseHandler<Object>(context,
                App.WsMethod.getSMS, postParams);
        handler.setOnPushDataListener(pusher);
        handler.Start();
    }

}
