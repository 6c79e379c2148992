/*
 * Sends the shop-detail screen's web-service requests: loading a product, adding a collection
 * entry, adding to the shopping cart and looking up a product attribute. Each method builds a list
 * of name/value form parameters and gives it to a new BaseHandler, together with the supplied
 * listener, then starts it. Every request begins with the current user ID read from the
 * PreferencesManager singleton. That singleton is the only state the calls share, since each call
 * makes its own handler. Results and errors reach the caller only through the listener.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ModelEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopDetailsModel implements ShopDetailsContract.Model{

    @Override
    public void getTProductdigitalByID(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        // ProductEntity.class is passed with the parameters, and ShopDetailsPresenter types its
        // listener for this call as ProductEntity.
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getTProductdigitalByID, params, ProductEntity.class);
        // showDialog is set before Start() so that it is already in effect when the request
        // begins; the collection and attribute requests leave it unset.
        handler.showDialog = true;
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void getTaddCollection(Context context, String follow, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The type is fixed at "1"; only follow_id changes between calls, taken as passed in.
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("follow_id", follow));

        // Unlike the other three requests, no entity class is given here, and the presenter's
        // listener for this call is untyped (Object).
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getTaddCollection, params);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void addTShoppingcart(Context context, String productID, String number, String product_attribute_value, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("product_id", productID));
        // Both count and the chosen attribute value are sent as the strings the caller passed,
        // with no parsing or checking here.
        params.add(new BasicNameValuePair("count", number));
        params.add(new BasicNameValuePair("chose_attr_value", product_attribute_value));

        BaseHandler handler = new BaseHandler(context, App.WsMethod.addTShoppingcart, params, ShopEntity.class);
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getProductAttribute(Context context, String productID, String attribute, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("product_id", productID));
        params.add(new BasicNameValuePair("chose_attr_value", attribute));

        // The same chose_attr_value key is used as in the cart request, here paired with
        // ModelEntity as the result class.
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getProductAttribute, params, ModelEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
