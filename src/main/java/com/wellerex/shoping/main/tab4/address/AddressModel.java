/*
 * Builds the request parameters for listing, deleting and updating addresses and starts one
 * handler per call, which reports back through the given listener. Every request carries
 * app_user_id from PreferencesManager. The list call also sends a page number and a fixed page
 * size, and parses rows as AddressEntity.
 */
package com.wellerex.shoping.main.tab4.address;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressModel implements AddressContract.Model {

    @Override
    public void getTAddressList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 here; callers only choose pageno.
        params.add(new BasicNameValuePair("pagesize", "10"));

        // A BaseListHandler is used so the reply carries a page count, which the presenter passes
        // on as pageTotal.
        BaseListHandler handler = new BaseListHandler<>(context, App.WsMethod.getTAddressList, params, AddressEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void delTAddress(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));

        BaseHandler handler = new BaseHandler<>(context, App.WsMethod.delTAddress, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void updateTAddress(Context context, String id, String realname, String phone, String province_id,
                               String city_id, String area_id, String address, String is_default, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("realname", realname));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("province_id", province_id));
        params.add(new BasicNameValuePair("city_id", city_id));
        params.add(new BasicNameValuePair("area_id", area_id));
        params.add(new BasicNameValuePair("address", address));
        // Every field is sent even when only the default flag changes, so the activity passes the
        // row's current values with is_default "1".
        params.add(new BasicNameValuePair("is_default", is_default));

        BaseHandler handler = new BaseHandler<>(context, App.WsMethod.updateTAddress, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
