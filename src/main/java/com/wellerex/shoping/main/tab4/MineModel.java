/*
 * Sends the app user ID to the getTUserByID web-service method through a BaseHandler typed to
 * UserEntity, attaching the caller's listener before Start. The ID is read from PreferencesManager
 * on each call, so it is always the currently stored value.
 */
package com.wellerex.shoping.main.tab4;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 描述:个人中心
 */

public class MineModel implements MineContract.Model {
    @Override
    public void getTUserByID(Context context, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));//用户ID
        BaseHandler<UserEntity> mHandler = new BaseHandler<>(context, App.WsMethod.getTUserByID, params, UserEntity.class);
        mHandler.setOnPushDataListener(listener);
        mHandler.Start();
    }
}
