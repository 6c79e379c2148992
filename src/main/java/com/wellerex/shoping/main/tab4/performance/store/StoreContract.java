/*
 * Declares the model, view and presenter roles for the store list: the presenter asks the model
 * for one page and passes the rows, the page count and the total, or a failure, to the view.
 */
package com.wellerex.shoping.main.tab4.performance.store;

import android.content.Context;

import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * 门店
 */

public interface StoreContract {

    interface Model extends BaseModel {
        /**
         * keyword and pageno are sent as text request fields; the listener receives the parsed
         * result or the error.
         */
        void getMySalesShopList(Context context, String keyword, String pageno, BaseHandler.OnPushDataListener listener);
    }
    interface View extends BaseView {
        /**
         * pt is the page count, and count is the store total as text, to which the view adds its
         * unit.
         */
        void getMySalesShopList(List<RecStoreEntity.DatalistBean> datalist, int pt, String count);
        void getListFailure();
    }
    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Package-private, so a request can only be started from code in this package.
         */
        abstract void getMySalesShopList(Context context, String keyword, String pageno);
        @Override
        public void onStart() {

        }
    }
}
