/*
 * Binds the order details screen's three parts. The View receives loaded or updated orders and
 * plain success signals. The Model sends the four order requests with a listener, and the
 * Presenter exposes the same four actions to the activity without the listener. Each action takes
 * the order id, and confirming receipt also takes the payment password.
 */
package com.wellerex.shoping.main.tab4.order.productOrderDetails;

import android.content.Context;

import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface ProductOrderDetailsContract {

    interface View extends BaseView {

        void getTProductOrderByID(ProductOrderEntity entity);

        void isOrderToSuccess(ProductOrderEntity entity);

        void closeOrderProduct();

        void refundOrderProduct();


    }

    interface Model extends BaseModel {
        void getTProductOrderByID(Context mContext, String id, BaseHandler.OnPushDataListener listener);

        void isOrderToSuccess(Context mContext, String id, String pwd, BaseHandler.OnPushDataListener listener);

        void closeOrderProduct(Context mContext, String id, BaseHandler.OnPushDataListener listener);

        void refundOrderProduct(Context mContext, String id, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * onStart is empty, so the presenter does nothing until the view calls one of its actions.
         */
        @Override
        public void onStart() {

        }

        abstract void getTProductOrderByID(Context mContext, String id);

        abstract void isOrderToSuccess(Context mContext, String id, String pwd);

        abstract void closeOrderProduct(Context mContext, String id);

        abstract void refundOrderProduct(Context mContext, String id);

    }
}
