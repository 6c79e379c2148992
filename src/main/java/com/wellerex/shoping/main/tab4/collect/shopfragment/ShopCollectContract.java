/*
 * Declares the contract for the collected-products list: the Model fetches one page by page
 * number, the Presenter passes the reply on, and the View receives either the whole CollectEntity
 * for that page or a failure signal.
 */
package com.wellerex.shoping.main.tab4.collect.shopfragment;

import android.content.Context;

import com.wellerex.shoping.entity.CollectEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface ShopCollectContract {

    interface Model extends BaseModel {
        void getTProductdigitalList(Context context, String pageno, BaseHandler.OnPushDataListener pushDataListener);
    }

    interface View extends BaseView {
        void getListFailure();

        void getTProductdigitalList(CollectEntity entity);
    }

    abstract class Presenter extends BasePresenter<ShopCollectContract.Model, ShopCollectContract.View> {
        @Override
        public void onStart() {

        }

        abstract void getTProductdigitalList(Context context, String pageno);
    }

}
