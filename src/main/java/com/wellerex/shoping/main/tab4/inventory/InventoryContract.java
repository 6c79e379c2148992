/*
 * Declares the view, presenter and model roles for the two stock lists. The presenter takes a
 * context, a keyword and a page number as a string. The model adds a listener and runs the
 * request, and the view receives a page of entities with the page total and record count, or a
 * failure call.
 */
package com.wellerex.shoping.main.tab4.inventory;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface InventoryContract {

    interface View extends BaseView {
        /**
         * Both fragments implement both list callbacks, but each fills in only the one matching
         * the request it sends.
         */
        void getMyStoreList(List<RealNameEntity> list, int pageTotal, int count);

        void getTAuthenticationList(List<RealNameEntity> list, int pageTotal, int count);

        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<InventoryContract.Model, InventoryContract.View> {

        @Override
        public void onStart() {
        }

        /**
         * The fragments pass pageno as the decimal text of a 1-based page number.
         */
        abstract void getMyStoreList(Context context, String keyword, String pageno);

        abstract void getTAuthenticationList(Context context, String keyword, String pageno);

    }

    interface Model extends BaseModel {

        void getMyStoreList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener);

        void getTAuthenticationList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener);
    }
}
