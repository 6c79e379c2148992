/*
 * Wires the store-details screen. The view receives one ShopEntity, the model issues the lookup
 * with a raw listener, and the presenter exposes a single lookup and does nothing in onStart.
 */
package com.wellerex.shoping.main.tab4.joinStore.details;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface StoreDetailsContract {

    interface View extends BaseView {

        void getTShopByID(ShopEntity JsonData);

    }


    interface Model extends BaseModel {


        /**
         * The listener is raw-typed here. The presenter supplies a ShopEntity-typed one, and the
         * handler's parsed data is delivered to it.
         */
        void getTShopByID(Context context, String id, BaseHandler.OnPushDataListener listener);

    }


    abstract class Presenter extends BasePresenter<StoreDetailsContract.Model, StoreDetailsContract.View> {


        @Override
        public void onStart() {
        }

        abstract void getTShopByID(Context context, String id);

    }


}
