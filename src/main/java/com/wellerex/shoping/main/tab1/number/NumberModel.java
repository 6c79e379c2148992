/*
 * Builds the request parameters for three list queries on the number screen and hands each one to
 * a new BaseListHandler. That handler calls the named App.WsMethod and reports parsed results to
 * the caller's listener. Every request starts with the app user id read from PreferencesManager,
 * followed by the caller's values in a fixed key order. A handler is configured and started within
 * one call, so requests share nothing, and the listener is attached before Start runs.
 */
package com.wellerex.shoping.main.tab1.number;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NumberModel implements NumberContract.Model{
    @Override
    public void getTVipNumberList(Context context, String is_vip, String phone_rule, String brand_name, String province, String city, String sort_type, String min_amount, String max_amount, String include_number, String no_include_number, String last_number, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("is_vip", is_vip));
        params.add(new BasicNameValuePair("phone_rule", phone_rule));
        params.add(new BasicNameValuePair("brand_name", brand_name));
        params.add(new BasicNameValuePair("province", province));
        params.add(new BasicNameValuePair("city", city));
        params.add(new BasicNameValuePair("sort_type", sort_type));
        params.add(new BasicNameValuePair("min_amount", min_amount));
        params.add(new BasicNameValuePair("max_amount", max_amount));
        params.add(new BasicNameValuePair("include_number", include_number));
        params.add(new BasicNameValuePair("no_include_number", no_include_number));
        params.add(new BasicNameValuePair("last_number", last_number));
        params.add(new BasicNameValuePair("pageno", pageno));
        params.add(new BasicNameValuePair("pagesize", "10"));
        // NumberEntity.class tells the handler which type to build each list item as.
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTVipNumberList, params, NumberEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id",PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id",id));
        // The items of the category query are decoded as CategoryEntity.
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTCategoryList,params,CategoryEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTCityList(Context context, String id, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id",PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id",id));
        // Same shape as the category request: only the App.WsMethod differs, and the items are
        // again decoded as CategoryEntity.
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTCityList,params,CategoryEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
