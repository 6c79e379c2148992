/*
 * Defines the number-order list screen as three parts: a view that shows results, a model that
 * sends requests, and a presenter that links them. The view calls a presenter method with a
 * Context and order data. The presenter passes these to the model together with a listener, and
 * the listener's callbacks then call the matching view method.
 */
package com.wellerex.shoping.main.tab4.order.number;

import android.content.Context;

import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface NumberOrderContract {

    interface View extends BaseView {
        /**
         * pagecount is the total page count for the list, which the view keeps as its load-more
         * limit.
         */
        void getOrderProductVip(List<NumberOrderEntity> orderEntityList,int pagecount);
        void getListFaiture();
        void closeOrderPhoneVip();
        void refundOrderPhoneVip();
        void isOrderToSuccess(NumberOrderEntity entity);
    }

    interface Model extends BaseModel {
        void getOrderProductVip(Context context, String status_type, String pageno, BaseListHandler.OnPushDataListener dataListener);
        void closeOrderPhoneVip(Context context,String id,BaseHandler.OnPushDataListener dataListener);
        void refundOrderPhoneVip(Context context,String id,BaseHandler.OnPushDataListener dataListener);
        void isOrderToSuccess(Context context,String id,String pay_password,BaseHandler.OnPushDataListener dataListener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getOrderProductVip(Context c,String status_type, String pageno);

        abstract void closeOrderPhoneVip(Context c,String id);

        abstract void isOrderToSuccess(Context c,String id,String pay_password);

        abstract void refundOrderPhoneVip(Context c,String id);

        /**
         * Left empty, so starting the presenter does nothing; requests begin only when the view
         * calls one of the abstract methods.
         */
        @Override
        public void onStart() {

        }
    }
}
