/*
 * MVP contract for the add/edit address screen. View receives the results of the three requests.
 * Model sends each request and reports back through a BaseHandler.OnPushDataListener. The abstract
 * Presenter extends BasePresenter, which gives it Model and View, and links them: the view calls
 * the presenter, the presenter calls the model, and the listener calls the view back.
 */
package com.wellerex.shoping.main.tab4.address.addsite;

import android.content.Context;

import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface AddSiteContract {

    //View
    interface View extends BaseView {
        void addTAddress();

        void updateTAddress();

        void getTAddressByID(AddressEntity data);
    }

    //model
    interface Model extends BaseModel {
        /**
         * is_default carries "1" or "0", and the ids are whatever the region picker or the loaded
         * address supplied.
         */
        void addTAddress(Context context, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default, BaseHandler.OnPushDataListener listener);

        /**
         * Same fields as addTAddress, plus the id of the address to update.
         */
        void updateTAddress(Context context, String id, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default, BaseHandler.OnPushDataListener listener);

        void getTAddressByID(Context context, String id, BaseHandler.OnPushDataListener listener);

    }

    //presenter
    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void addTAddress(Context context, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default);

        abstract void updateTAddress(Context context, String id, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default);

        abstract void getTAddressByID(Context context, String id);

        /**
         * Nothing happens on start. Requests run only when the view calls the presenter methods.
         */
        @Override
        public void onStart() {

        }
    }
}
