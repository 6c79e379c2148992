/*
 * Declares the three roles for the address list screen. The View receives list, failure, delete
 * and default-update results, and the Model issues the matching network requests and reports back
 * through handler listeners. The Presenter is bound to both through BasePresenter and turns view
 * calls into model requests. Presenter.onStart is empty, so nothing loads until the view asks.
 */
package com.wellerex.shoping.main.tab4.address;

import android.content.Context;

import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface AddressContract {
    interface View extends BaseView {

        void getTAddressList(List<AddressEntity> list, int pageTotal);

        void getListFailure();

        void delTAddress();

        void updateTAddress();
    }

    interface Model extends BaseModel {
        /**
         * pageno is a string here, matching what the activity sends.
         */
        void getTAddressList(Context context, String pageno, BaseListHandler.OnPushDataListener listener);

        void delTAddress(Context context, String id, BaseHandler.OnPushDataListener listener);

        void updateTAddress(Context context, String id, String realname, String phone, String province_id,
                            String city_id, String area_id, String address, String is_default, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        abstract void getTAddressList(Context context, String pageno);

        abstract void delTAddress(Context context, String id);

        abstract void updateTAddress(Context context, String id, String realname, String phone, String province_id,
                            String city_id, String area_id, String address, String is_default);


    }

}
