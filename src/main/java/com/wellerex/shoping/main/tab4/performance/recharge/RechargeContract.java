/*
 * Declares the model, view and presenter roles for the recharge list: the presenter asks the model
 * for one page and passes the reply or the failure to the view.
 */
package com.wellerex.shoping.main.tab4.performance.recharge;

import android.content.Context;

import com.wellerex.shoping.entity.RechargeEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * 充值
 */

public interface RechargeContract {

    interface Model extends BaseModel {
        /**
         * Each argument is sent as a text request field; the listener receives the parsed result
         * or the error.
         */
        void getSalesGroupTOrderList(Context context, String is_sales, String shopId, String keyword, String pageno, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        /**
         * total is the amount as text; the view adds the currency unit when it displays it.
         */
        void getSalesGroupTOrderList(RechargeEntity rechargeEntity, String total);
        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }
        /**
         * Package-private, so a request can only be started from code in this package.
         */
        abstract void getSalesGroupTOrderList(Context context, String is_sales, String shopId, String keyword, String pageno);
    }

}
