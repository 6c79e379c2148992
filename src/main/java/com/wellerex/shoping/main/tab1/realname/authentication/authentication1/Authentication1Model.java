/*
 * Sends the four server requests behind the first real-name authentication step. Every method
 * builds a form-style parameter list that starts with the current user's id from
 * PreferencesManager under app_user_id, then adds its own fields. It hands the list and an
 * App.WsMethod constant to a new BaseHandler, or to a BaseListHandler for the category list,
 * attaches the caller's listener and calls Start. The model keeps no state, and results reach the
 * caller only through that listener.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication1;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Stateless, so one instance can serve repeated calls; every request gets its own handler.
 */
public class Authentication1Model implements Authentication1Contract.Model {

    @Override
    public void updateTAuthentication(Context context, String id, String phone, String mAmount, String mEditTbrand_name, String mEditTremarks, String mEditTcity, String mEditTiccid, String mEditTrealname, String mEditTbirthday, String mIdcardAddress, String mEditTaddress, String mEditTlink_tel, String mEditTidcard, BaseHandler.OnPushDataListener listener) {
        // The strings are the wire keys; each argument is paired with its key in the order given,
        // so mIdcardAddress is sent as idcard_address and mEditTlink_tel as link_tel.
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read at call time, so a request always carries whoever is stored in
        // preferences when it is made.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("amount", mAmount));
        params.add(new BasicNameValuePair("brand_name",mEditTbrand_name));
        params.add(new BasicNameValuePair("remarks", mEditTremarks));
        params.add(new BasicNameValuePair("city", mEditTcity));
        params.add(new BasicNameValuePair("iccid", mEditTiccid));
        params.add(new BasicNameValuePair("realname", mEditTrealname));
        params.add(new BasicNameValuePair("birthday", mEditTbirthday));
        params.add(new BasicNameValuePair("idcard_address", mIdcardAddress));
        params.add(new BasicNameValuePair("address", mEditTaddress));
        params.add(new BasicNameValuePair("link_tel",mEditTlink_tel));
        params.add(new BasicNameValuePair("idcard", mEditTidcard));

        // Unlike the other three requests, this handler is built without an entity class argument.
        BaseHandler<RealNameEntity> handler = new BaseHandler<RealNameEntity>(context, App.WsMethod.updateTAuthentication, params);
        // The listener is attached before Start so the handler already holds it when it reports
        // back.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTAuthenticationByID(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));

        // RealNameEntity.class is passed along with the parameters as the expected result type.
        BaseHandler<RealNameEntity> handler = new BaseHandler<RealNameEntity>(context, App.WsMethod.getTAuthenticationByID, params, RealNameEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getPhoneInfo(Context context, String phone, String isVip, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("phone", phone));
        // isVip is sent through unchanged as a string under is_vip.
        params.add(new BasicNameValuePair("is_vip", isVip));

        BaseHandler<PhoneInfoEntity> handler = new BaseHandler<PhoneInfoEntity>(context, App.WsMethod.getPhoneInfo, params, PhoneInfoEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));

        // The list handler's listener also gets pageCount and recordCount, as the presenter's
        // callback shows.
        BaseListHandler<CategoryEntity> handler = new BaseListHandler<CategoryEntity>(context, App.WsMethod.getTCategoryList, params, CategoryEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
