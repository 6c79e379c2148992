/*
 * Defines the MVP roles for the first store-joining step. The model uploads a picture, updates an
 * existing shop's basic and licence data and loads a shop by id. The view gets the uploaded
 * picture url, an update confirmation or the loaded ShopEntity.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore1;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * MVP contract for the first store-joining step: photo uploads, loading and updating the shop.
 */
public interface AddStore1Contract {

    interface Model extends BaseModel {
        /**
         * Only file contents go to the model; the path that identifies the picture stays with the
         * presenter.
         */
        void upload(Context context, String file_contents, BaseHandler.OnPushDataListener OnPushDataListener);

        /**
         * Covers the shop's name, phone, region ids, address, coordinates, photo and business
         * licence, but no owner ID data.
         */
        void updateTShop(Context context, String id, String shop_name, String phone, String province_id, String city_id, String area_id, String address, String lat, String lng, String pic_url, String business_license, String business_license_pic, BaseHandler.OnPushDataListener OnPushDataListener);

        void getTShopByID(Context context, String id, BaseHandler.OnPushDataListener OnPushDataListener);
    }

    interface View extends BaseView {
        /**
         * The view gets back the local path together with the server url, so it can tell which
         * picture finished.
         */
        void upload(String path, String pic_url);

        void updateTShop();

        void getTShopByID(ShopEntity result);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * The path is not sent; it is kept so it can be handed back with the url in View.upload.
         */
        abstract void upload(Context context, String file_contents, String path);

        abstract void updateTShop(Context context, String id, String shop_name, String phone, String province_id, String city_id, String area_id, String address, String lat, String lng, String pic_url, String business_license, String business_license_pic);

        /**
         * Used to fill the form when an existing shop is being edited.
         */
        abstract void getTShopByID(Context context, String id);

        @Override
        public void onStart() {

        }
    }
}
