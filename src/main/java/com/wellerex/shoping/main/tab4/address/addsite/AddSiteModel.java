/*
 * Turns each address request into name-value form parameters and runs it through a BaseHandler
 * named by an App.WsMethod constant. Every request starts with app_user_id from
 * PreferencesManager, so requests are tied to the stored user. Add and update send the same
 * address fields, and update also sends id. getTAddressByID also passes AddressEntity.class, so
 * its listener receives a typed entity. Each method builds a new handler, attaches the presenter's
 * listener, then starts it.
 */
package com.wellerex.shoping.main.tab4.address.addsite;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddSiteModel implements AddSiteContract.Model{

    @Override
    public void addTAddress(Context context, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The stored app user id tells the server whose address book to change.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("realname", realname));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("province_id", province_id));
        params.add(new BasicNameValuePair("city_id", city_id));
        params.add(new BasicNameValuePair("area_id", area_id));
        params.add(new BasicNameValuePair("address", address));
        // is_default goes as the "1"/"0" string chosen by the activity.
        params.add(new BasicNameValuePair("is_default", is_default));

        // No result class is given, so the listener gets no typed entity for an add.
        BaseHandler baseHandler = new BaseHandler(context, App.WsMethod.addTAddress, params);

        // The listener is attached before Start so that the result reaches the presenter.
        baseHandler.setOnPushDataListener(listener);

        baseHandler.Start();
    }

    @Override
    public void updateTAddress(Context context, String id, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The id picks the existing address that the update overwrites.
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("realname", realname));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("province_id", province_id));
        params.add(new BasicNameValuePair("city_id", city_id));
        params.add(new BasicNameValuePair("area_id", area_id));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("is_default", is_default));

        BaseHandler baseHandler = new BaseHandler(context, App.WsMethod.updateTAddress, params);

        baseHandler.setOnPushDataListener(listener);

        baseHandler.Start();
    }

    @Override
    public void getTAddressByID(Context context, String id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // Only the owner id and address id are needed to look up one address.
        params.add(new BasicNameValuePair("id", id));

        // The class argument lets the handler deliver the response as an AddressEntity to the
        // typed listener.
        BaseHandler baseHandler = new BaseHandler<AddressEntity>(context, App.WsMethod.getTAddressByID, params, AddressEntity.class);

        baseHandler.setOnPushDataListener(listener);

        baseHandler.Start();
    }
}
