/*
 * Sends the three profile web-service calls for this screen. Each method builds a form parameter
 * list that starts with the signed-in user id from PreferencesManager. It wraps the list in a
 * BaseHandler for the matching App.WsMethod, attaches the caller's listener and only then calls
 * Start, so the listener is set before the request begins.
 */
package com.wellerex.shoping.main.tab4.personal;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PersonalModel implements PersonalContract.Model {
    @Override
    public void getTUserByID(Context mContext, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> paras=new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // Only this call passes UserEntity.class, which gives the handler a type for the returned
        // user; the two update calls use a raw handler with no result type.
        BaseHandler<UserEntity> handler=new BaseHandler<>(mContext, App.WsMethod.getTUserByID,paras,UserEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void updateUserInfo(Context mContext, String nickname, String phone, String birthday,
                               String sex, String job, String province_id, String city_id,
                               String area_id, String address, String invite_from,
                               BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> paras=new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        paras.add(new BasicNameValuePair("nickname", nickname));
        paras.add(new BasicNameValuePair("birthday", birthday));
        paras.add(new BasicNameValuePair("sex", sex));
        paras.add(new BasicNameValuePair("job", job));
        paras.add(new BasicNameValuePair("province_id", province_id));
        paras.add(new BasicNameValuePair("city_id", city_id));
        paras.add(new BasicNameValuePair("area_id", area_id));
        paras.add(new BasicNameValuePair("address", address));
        // The invite source entered on screen is sent under the key invite_phone.
        paras.add(new BasicNameValuePair("invite_phone", invite_from));
        BaseHandler handler=new BaseHandler(mContext, App.WsMethod.updateUserInfo,paras);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void updatePic(Context mContext, String head_portrait,BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> paras=new ArrayList<NameValuePair>();
        paras.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // head_portrait carries the Base64 image string built in
        // PersonalActivity.onActivityResult.
        paras.add(new BasicNameValuePair("head_portrait", head_portrait));
        BaseHandler handler=new BaseHandler(mContext, App.WsMethod.updatePic,paras);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
