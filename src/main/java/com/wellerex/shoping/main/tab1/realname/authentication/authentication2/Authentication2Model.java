/*
 * Builds the request parameters for the second real-name authentication step and passes each call
 * to a BaseHandler. Every method fills a list of name/value pairs, creates a handler with its
 * App.WsMethod key, registers the caller's listener and then calls Start. Results reach the caller
 * only through that listener. Except for upload, each request first adds the app user id, which is
 * read from PreferencesManager at the moment of the call.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication2;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Authentication2Model implements Authentication2Contract.Model {

    /**
     * Sends the full record: contact and card details plus five picture fields. The pictures are
     * expected to be values that upload has already produced. The key strings are the field names
     * the server receives, so renaming one changes the request.
     */
    @Override
    public void addTAuthentication(Context context, String phone, String is_vip, String amount, String brand_name, String remarks, String city,
                                   String realname, String idcard, String birthday, String idcard_address, String address, String link_tel, String iccid,
                                   String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5,
                                   BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // Read at call time, so a user id saved after this model was created is still picked up.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("phone", phone));  //手机号
        params.add(new BasicNameValuePair("is_vip", is_vip));
        params.add(new BasicNameValuePair("amount", amount));  //面值
        params.add(new BasicNameValuePair("brand_name", brand_name)); //品牌
        params.add(new BasicNameValuePair("remarks", remarks)); //备注
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("realname", realname));
        params.add(new BasicNameValuePair("idcard", idcard));
        params.add(new BasicNameValuePair("birthday", birthday));
        params.add(new BasicNameValuePair("idcard_address", idcard_address));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("link_tel", link_tel)); //常用联系电话
        params.add(new BasicNameValuePair("iccid", iccid)); //ICCID
        params.add(new BasicNameValuePair("idcard_pic_1", idcard_pic_1));
        params.add(new BasicNameValuePair("idcard_pic_2", idcard_pic_2));
        params.add(new BasicNameValuePair("idcard_pic_3", idcard_pic_3));
        params.add(new BasicNameValuePair("idcard_pic_4", idcard_pic_4));
        params.add(new BasicNameValuePair("idcard_pic_5", idcard_pic_5));

        // No result class is passed, unlike getTAuthenticationByID, so the presenter's listener
        // ignores the success payload.
        BaseHandler handler = new BaseHandler(context, App.WsMethod
                .addTAuthentication, params);
        // The listener is registered before Start so that it is already in place when the handler
        // reports back.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void updateTAuthentication(Context context, String id, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("idcard_pic_1", idcard_pic_1));
        params.add(new BasicNameValuePair("idcard_pic_2", idcard_pic_2));
        params.add(new BasicNameValuePair("idcard_pic_3", idcard_pic_3));
        params.add(new BasicNameValuePair("idcard_pic_4", idcard_pic_4));
        params.add(new BasicNameValuePair("idcard_pic_5", idcard_pic_5));

        BaseHandler handler = new BaseHandler(context, App.WsMethod
                .updateTAuthentication, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTAuthenticationByID(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));

        // RealNameEntity.class asks the handler to map the reply to that type, which matches the
        // presenter's listener typed on RealNameEntity.
        BaseHandler handler = new BaseHandler(context, App.WsMethod
                .getTAuthenticationByID, params, RealNameEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void upload(Context context, String file_contents, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", file_contents));
        BaseHandler handler = new BaseHandler(context, App.WsMethod
                .upload, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
