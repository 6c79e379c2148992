/*
 * Connects the step-one store screen to its model: each method passes the screen's values to
 * mModel and turns the reply into a call on mView or a short toast. mModel and mView come from the
 * inherited contract presenter and are used inside the listener callbacks, so replies act on
 * whatever view is attached when they arrive. upload keeps the caller's path in its closure and
 * gives it back to the view together with the URL the server returns.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore1;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStore1Presenter extends AddStore1Contract.Presenter {

    @Override
    void upload(Context context, String file_contents, final String path) {
        // path is never sent to the server. It is final so the callback can hand it back, letting
        // the view match the URL to the picture it picked.
        mModel.upload(context, file_contents, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data, String errCode) {
                try {
                    // A reply that is not JSON or has no "pic_url" is handled like a failed
                    // upload. The view is never called, so the picture URL stays unset.
                    JSONObject jsonObject = new JSONObject(data);
                    // For a reply such as {"pic_url":"u"}, the view receives (path, "u").
                    mView.upload(path, jsonObject.getString("pic_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    onPushError(e.getMessage(), data);
                }
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void updateTShop(Context context, String id, String shop_name, String phone, String province_id, String city_id, String area_id, String address, String lat, String lng, String pic_url, String business_license, String business_license_pic) {
        mModel.updateTShop(context, id, shop_name, phone, province_id, city_id, area_id, address, lat, lng, pic_url, business_license, business_license_pic, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                // Any successful reply counts as saved, and the reply body is ignored.
                mView.updateTShop();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error that carries code "0" is treated like success and still moves the view
                // on. Any other code only shows errMsg.
                if (errCode.equals("0")) {
                    mView.updateTShop();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void getTShopByID(Context context, String id) {
        mModel.getTShopByID(context, id, new BaseHandler.OnPushDataListener<ShopEntity>() {
            @Override
            public void onPushDataEvent(ShopEntity data, String errCode) {
                // The parsed ShopEntity is handed to the view unchanged.
                mView.getTShopByID(data);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed fetch only shows a toast, and the form keeps its current contents.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
