/*
 * Builds form parameters for three requests and starts one BaseHandler for each, passing the
 * caller's listener so results flow back to the presenter. Package and bill queries send the
 * stored app user id and parse the reply into InquireEntity. The SMS request sends only the phone
 * and a type. No state is kept between calls; each call makes a new handler.
 */
package com.wellerex.shoping.main.tab1.inquire.billInquire;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BillInquireModel implements BillInquireContract.Model {

    // 套餐查询
    @Override
    public void queryPhoneSumary(Context context, String phone, BaseHandler.OnPushDataListener pusher) {
        List<NameValuePair> postParams = new ArrayList<>();
        // The user id is read from preferences at each call, so a change there applies to the next
        // request.
        postParams.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        postParams.add(new BasicNameValuePair("phone", phone));

        // Passing InquireEntity.class lets the handler turn the reply into that type for the
        // listener.
        BaseHandler<InquireEntity> handler = new BaseHandler<>(context,
                App.WsMethod.queryPhoneSumary, postParams, InquireEntity.class);
        handler.setOnPushDataListener(pusher);
        handler.Start();
    }

    //账单查询
    @Override
    public void queryPhoneTrade(Context context, String phone, String code, String month, BaseHandler.OnPushDataListener pusher) {
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        postParams.add(new BasicNameValuePair("phone", phone));
        // Can be an empty string when the query comes from a detection click on the bill screen.
        postParams.add(new BasicNameValuePair("code", code));
        postParams.add(new BasicNameValuePair("month", month));

        BaseHandler<InquireEntity> handler = new BaseHandler<>(context,
                App.WsMethod.queryPhoneTrade, postParams, InquireEntity.class);
        handler.setOnPushDataListener(pusher);
        handler.Start();
    }

    // 获取验证码
    @Override
    public void getSMS(Context context, String phone, BaseHandler.OnPushDataListener pusher) {
        // No user id is sent here. The handler has no result class, so its listener receives an
        // untyped object.
        List<NameValuePair> postParams = new ArrayList<>();
        postParams.add(new BasicNameValuePair("phone", phone));
        postParams.add(new BasicNameValuePair("type", "2"));

        BaseHandler<?> handler = new BaseHandler<Object>(context,
                App.WsMethod.getSMS, postParams);
        handler.setOnPushDataListener(pusher);
        handler.Start();
    }

}
