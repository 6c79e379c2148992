/*
 * Defines the MVP roles for the second store-joining step. Creating a shop sends the first step's
 * shop data together with the owner's name, ID number and three ID pictures. Updating sends only
 * the owner fields of an existing shop. The model also uploads pictures and loads a shop by id,
 * and the view is called back after each step.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore2;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * MVP contract for the second store-joining step: the owner's ID data, new or updated.
 */
public interface AddStore2Contract {

    interface Model extends BaseModel {
        /**
         * The shop is created only here, with every step-one field plus the owner fields, so the
         * first step's values must be carried into this step.
         */
        void addTShop(Context context, String shop_name, String phone, String province_id,
                      String city_id, String area_id, String address, String lat, String lng,
                      String pic_url, String business_license, String business_license_pic,
                      String realname, String idcard, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, BaseHandler.OnPushDataListener OnPushDataListener);

        void upload(Context context, String file_contents, BaseHandler.OnPushDataListener OnPushDataListener);

        /**
         * An update changes only the owner's name, ID number and the three pictures of the shop
         * with this id.
         */
        void updateTShop(Context context, String id, String realname, String idcard, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, BaseHandler.OnPushDataListener OnPushDataListener);

        void getTShopByID(Context context, String id, BaseHandler.OnPushDataListener OnPushDataListener);
    }

    interface View extends BaseView {
        void addTShop();

        /**
         * The index says which of the three ID picture slots pic_url fills.
         */
        void upload(String pic_url, int index);

        void updateTShop();

        void getTShopByID(ShopEntity data);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addTShop(Context context, String shop_name, String phone, String province_id,
                               String city_id, String area_id, String address, String lat, String lng,
                               String pic_url, String business_license, String business_license_pic,
                               String realname, String idcard, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3);

        /**
         * The model's upload has no index, so the presenter keeps it and passes it to View.upload
         * with the url.
         */
        abstract void upload(Context context, String file_contents, int index);

        abstract void updateTShop(Context context, String id, String realname, String idcard, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3);

        /**
         * Loads an existing shop so its owner fields can be shown for editing.
         */
        abstract void getTShopByID(Context context, String id);

        @Override
        public void onStart() {

        }
    }
}
