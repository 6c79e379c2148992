/*
 * Defines the MVP roles for the sales list. The Model runs a request for one page filtered by
 * sales type and keyword, and the View gets the whole MobileEntity with its count, or a bare
 * failure. The Presenter connects the two.
 */
package com.wellerex.shoping.main.tab4.performance.mobile;

import android.content.Context;

import com.wellerex.shoping.entity.MobileEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface MobileContract {

    interface Model extends BaseModel {
        void getSalesGroupTOrderList(Context mContext,String isAllShop,String salesType,String app_user_id, String keyword,String pageno, BaseHandler.OnPushDataListener onPushDataListener);
    }

    interface View extends BaseView {
        /**
         * The whole entity is passed so the view reads both the rows and the page count from it.
         */
        void getSalesGroupTOrderList(MobileEntity data,String count);
        void getListFailure();
    }

    /**
     * onStart is left empty here, so a concrete presenter only has to implement the list request.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {}
        abstract void getSalesGroupTOrderList(Context mContext,String isAllShop,String salesType,String app_user_id, String keyword, String pageno);

    }
}
