/*
 * Defines the MVP contract for the store map. The view asks the Presenter for stores near a point,
 * and the Presenter calls the Model with a listener. The Model's result returns to the View's
 * getTShopList.
 */
package com.wellerex.shoping.main.tab2;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface ShopCircleContract {
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Left empty, so no loading starts until getTShopList is called.
         */
        @Override
        public void onStart() {

        }

        // 获取门店列表
        abstract void getTShopList(Context context, String keyword, String lat, String lng);
    }

    interface Model extends BaseModel {
        // 获取门店列表
        void getTShopList(Context context, String keyword, String lat, String lng, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        // 获取门店列表
        void getTShopList(List<ShopEntity> mCabinetList);
    }
}
