/*
 * Declares the MVP contract for paying an order. The model sends requests and reports back through
 * a BaseHandler.OnPushDataListener, the presenter pairs each model call with a view callback, and
 * the view receives PayEntity results through two callbacks. There are two request pairs, one for
 * pro orders and one for plain orders, and each pair has a pay call and a pay-info query keyed by
 * the same order id.
 */
package com.wellerex.shoping.main.tab4.order.selectPayWay;

import android.content.Context;

import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface SelectPayWayContract {

    interface View extends BaseView {
        void payOrderInfo(PayEntity payEntity);

        void getOrderPayInfo(PayEntity payEntity);
    }

    interface Model extends BaseModel {

        void payProOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type,
                             BaseHandler.OnPushDataListener pushDataListener);

        void getProOrderPayInfo(Context context, String id,
                                BaseHandler.OnPushDataListener pushDataListener);

        void payOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type,
                          BaseHandler.OnPushDataListener pushDataListener);

        void getOrderPayInfo(Context context, String id,
                             BaseHandler.OnPushDataListener pushDataListener);

    }

    /**
     * The presenter methods are package-private and abstract, so only code in this package can
     * call or implement them. onStart does nothing.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void payProOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type);

        abstract void getProOrderPayInfo(Context context, String id);

        abstract void payOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type);

        abstract void getOrderPayInfo(Context context, String id);

        @Override
        public void onStart() {

        }

    }

}
