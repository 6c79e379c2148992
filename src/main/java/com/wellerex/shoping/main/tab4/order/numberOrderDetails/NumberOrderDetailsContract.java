/*
 * Ties the order-detail screen's view, model and presenter together: the view calls the presenter,
 * the presenter calls the matching model method with a BaseHandler listener, and each listener
 * reports back through the view method of the same name.
 */
package com.wellerex.shoping.main.tab4.order.numberOrderDetails;

import android.content.Context;

import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface NumberOrderDetailsContract {
    /**
     * Callbacks the presenter makes after each request succeeds.
     */
    interface View extends BaseView {
        void getTOrderPhoneInfo(NumberOrderEntity mEntity);

        void closeOrderPhoneVip();

        void isOrderToSuccess(NumberOrderEntity entity);

        void refundOrderPhoneVip();

    }

    /**
     * Each method sends one request and reports through the given listener.
     */
    interface Model extends BaseModel {
        void getTOrderPhoneInfo(Context context, String id, BaseHandler.OnPushDataListener listener);

        void closeOrderPhoneVip(Context context, String id, BaseHandler.OnPushDataListener listener);

        void isOrderToSuccess(Context context, String id, String pay_password, BaseHandler.OnPushDataListener listener);

        void refundOrderPhoneVip(Context context, String id, BaseHandler.OnPushDataListener listener);
    }

    /**
     * onStart does nothing here; every load is started by the activity.
     */
    abstract class Presenter extends BasePresenter<NumberOrderDetailsContract.Model, NumberOrderDetailsContract.View> {
        @Override
        public void onStart() {
        }

        abstract void getTOrderPhoneInfo(Context context, String id);

        abstract void closeOrderPhoneVip(Context context, String id);

        abstract void isOrderToSuccess(Context context, String id, String pay_password);

        abstract void refundOrderPhoneVip(Context context, String id);
    }
}
