/*
 * Sends the current user's id and a dictionary id to the getTCategoryList web method. The reply is
 * parsed into CategoryEntity items and passed to the caller's listener.
 */
package com.wellerex.shoping.main.tab1.number.numberRule;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NumberRuleModel implements NumberRuleContract.Model {
    @Override
    public void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id comes from stored preferences, so every request is made on behalf of the
        // logged-in user.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTCategoryList, params, CategoryEntity.class);
        handler.setOnPushDataListener(listener);
        // The listener is attached before Start so that the reply cannot arrive without a
        // receiver.
        handler.Start();
    }
}
