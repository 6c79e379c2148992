/*
 * Declares the warehouse screen's Model, View and Presenter roles. The View calls the Presenter's
 * three methods, the Presenter calls the Model with a listener, and the listener reports back
 * through the View's callbacks. The Presenter's onStart is empty, so nothing is loaded until the
 * view asks.
 */
package com.wellerex.shoping.main.tab3;

import android.content.Context;

import com.wellerex.shoping.entity.WarehouseEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * 仓库
 */
public interface WarehouseContract {

    interface Model extends BaseModel {
        /**
         * Requests one page of the cart list; results go to the list listener.
         */
        void getTShoppingcartList(Context context, String pageno, BaseListHandler.OnPushDataListener listener);

        /**
         * Changes a cart entry's count on the server; the entry is chosen by cartId.
         */
        void delShoppingcartCount(Context context, String cartId, BaseHandler.OnPushDataListener listener);
        void addShoppingcartCount(Context context, String cartId, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        /**
         * Receives one page of entries and the total page count.
         */
        void getTShoppingcartList(List<WarehouseEntity> mAllOrderList, int pageTotal);
        void getListFailure();
        /**
         * Called after a count change succeeds so the view can update the row or reload.
         */
        void changeNumber();
    }

    abstract class Presenter extends BasePresenter<WarehouseContract.Model, WarehouseContract.View> {
        abstract void getTShoppingcartList(Context context, String pageno);
        abstract void delShoppingcartCount(Context context, String cartId);
        abstract void addShoppingcartCount(Context context, String cartId);

        @Override
        public void onStart() {
        }
    }
}
