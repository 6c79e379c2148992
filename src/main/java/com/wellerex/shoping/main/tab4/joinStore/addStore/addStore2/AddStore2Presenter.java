/*
 * Presenter for the second add-store step: each method hands its arguments to mModel together with
 * a listener, and that listener routes the outcome either to the matching mView callback or to a
 * short toast. Results come back only through these listeners, never as return values. The shared
 * state is the mModel and mView pair inherited from the base presenter, so both must be attached
 * before any method runs. Image uploads carry a caller-chosen slot index through the round trip,
 * so the view can match each returned URL to the picture that produced it.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore2;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddStore2Presenter extends AddStore2Contract.Presenter {


    @Override
    void addTShop(Context context, String shop_name, String phone, String province, String city, String area, String address, String business_license, String realname, String idcard, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, String business_license_pic, String pic_url, String id, String status) {
        // The success callback ignores the payload and always calls mView.addTShop(). onPushError
        // shows the error message as a toast.
        mModel.addTShop(context, shop_name, phone, province, city, area, address, business_license, realname, idcard, idcard_pic_1, idcard_pic_2, idcard_pic_3, business_license_pic, pic_url, id, status, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object JsonData, String errCode) {
                mView.addTShop();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void upload(Context context, String imagePath, final int index) {
        // The upload reply arrives as a JSON string rather than an entity. Only its "pic_url"
        // field is read, and it is handed to the view along with the unchanged index. For example,
        // upload(ctx, path, 2) ends in mView.upload(url, 2).
        mModel.upload(context, imagePath, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String JsonData, String errCode) {
                try {
                    JSONObject jsonObject = new JSONObject(JsonData);
                    mView.upload(jsonObject.getString("pic_url"),index);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void updateTShop(Context context, String id, String shop_name, String phone, String province, String city, String area) {
        // Only the id, name, phone and the three region fields are sent here. Address, ID-card
        // data and all pictures are not part of an update.
        mModel.updateTShop(context, id, shop_name, phone, province, city, area, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object JsonData, String errCode) {
                mView.updateTShop();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error with errCode "0" is treated as success and reaches mView.updateTShop()
                // exactly as data would. Any other key only shows a toast.
                if(errCode.equals("0")){
                    mView.updateTShop();
                }else{
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void getTShopByID(Context context, String id) {
        mModel.getTShopByID(context, id, new BaseHandler.OnPushDataListener<ShopEntity>() {
            @Override
            public void onPushDataEvent(ShopEntity JsonData, String errCode) {
                // The ShopEntity from the model is passed through untouched, so the view gets
                // whatever the handler parsed.
                mView.getTShopByID(JsonData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
