/*
 * Builds the form parameters for the second step of adding a store and sends each request through
 * a new BaseHandler: creating a store, uploading a picture, updating an existing store's owner
 * data, and fetching a store by id. Every method follows the same order: fill a new list of
 * name/value pairs, create a handler for one web method, attach the caller's listener, then call
 * Start(). The class keeps no fields, so calls do not affect one another, and each reply goes only
 * to the listener passed with it.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore2;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddStore2Model implements AddStore2Contract.Model {

    @Override
    public void addTShop(Context context, String shop_name, String phone, String province_id,
                         String city_id, String area_id, String address, String lat, String lng,
                         String pic_url, String business_license, String business_license_pic,
                         String realname, String idcard, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, BaseHandler.OnPushDataListener OnPushDataListener) {
        // Seventeen pairs are sent: the user id, the eleven store fields from step one, then the
        // owner's name, ID number and three picture URLs.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The user id is read from preferences when the call is made, not taken as a parameter.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("shop_name", shop_name));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("province_id", province_id));
        params.add(new BasicNameValuePair("city_id", city_id));
        params.add(new BasicNameValuePair("area_id", area_id));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("lat", lat));
        params.add(new BasicNameValuePair("lng", lng));
        params.add(new BasicNameValuePair("pic_url", pic_url));
        params.add(new BasicNameValuePair("business_license", business_license));
        params.add(new BasicNameValuePair("business_license_pic", business_license_pic));
        // The owner fields use the same keys here as in updateTShop, so the add and update paths
        // send matching names.
        params.add(new BasicNameValuePair("realname", realname));
        params.add(new BasicNameValuePair("idcard", idcard));
        params.add(new BasicNameValuePair("idcard_pic_1", idcard_pic_1));
        params.add(new BasicNameValuePair("idcard_pic_2", idcard_pic_2));
        params.add(new BasicNameValuePair("idcard_pic_3", idcard_pic_3));

        // No result class is given, so the reply reaches the listener as a String.
        BaseHandler<String> handler = new BaseHandler<>(context, App.WsMethod.addTShop, params);
        handler.setOnPushDataListener(OnPushDataListener);
        handler.Start();
    }

    @Override
    public void upload(Context context, String file_contents, BaseHandler.OnPushDataListener OnPushDataListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // file_contents holds the Base64 text the activity builds from the picked image. This call
        // adds no user id.
        params.add(new BasicNameValuePair("file_contents", file_contents));

        BaseHandler<String> handler = new BaseHandler<>(context, App.WsMethod.upload, params);
        handler.setOnPushDataListener(OnPushDataListener);
        handler.Start();
    }

    @Override
    public void updateTShop(Context context, String id, String realname, String idcard, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, BaseHandler.OnPushDataListener OnPushDataListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The update sends seven pairs: the user id, the store id and only the owner fields. The
        // step-one model calls the same updateTShop method with the store fields instead, so each
        // step sends only its own part together with the id.
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("realname", realname));
        params.add(new BasicNameValuePair("idcard", idcard));
        params.add(new BasicNameValuePair("idcard_pic_1", idcard_pic_1));
        params.add(new BasicNameValuePair("idcard_pic_2", idcard_pic_2));
        params.add(new BasicNameValuePair("idcard_pic_3", idcard_pic_3));

        BaseHandler<String> handler = new BaseHandler<>(context, App.WsMethod.updateTShop, params);
        handler.setOnPushDataListener(OnPushDataListener);
        handler.Start();
    }

    @Override
    public void getTShopByID(Context context, String id, BaseHandler.OnPushDataListener OnPushDataListener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));

        // ShopEntity.class makes the reply arrive parsed as a ShopEntity, which the activity uses
        // to fill in the owner form.
        BaseHandler<ShopEntity> handler = new BaseHandler<>(context, App.WsMethod.getTShopByID, params,ShopEntity.class);
        handler.setOnPushDataListener(OnPushDataListener);
        handler.Start();
    }
}
