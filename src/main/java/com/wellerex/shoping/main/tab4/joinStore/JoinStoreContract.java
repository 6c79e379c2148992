/*
 * Defines the shop-list screen's three roles. The model fetches one page and reports through a
 * BaseListHandler listener, the presenter sits between the model and the view, and the view
 * receives the rows with the page total or a bare failure.
 */
package com.wellerex.shoping.main.tab4.joinStore;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface JoinStoreContract {
    interface Model extends BaseModel {
        void getTShopList(Context mContext, String pageno, BaseListHandler.OnPushDataListener handler);
    }

    interface View extends BaseView {
        void getTShopList(List<ShopEntity> list, int pageTotal);

        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<JoinStoreContract.Model, JoinStoreContract.View> {

        @Override
        public void onStart() {

        }

        abstract void getTShopList(Context mContext, String pageno);
    }
}
