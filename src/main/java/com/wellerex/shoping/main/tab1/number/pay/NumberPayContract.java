/*
 * Declares the three roles of the number-purchase payment screen. The view receives a
 * NumberPayEntity with the pay info and a PayEntity after the order is placed. The model sends
 * each request with a BaseHandler listener, and the presenter sits between them. Presenter calls
 * take only a Context and form values, and the presenter supplies the listener when it calls the
 * model.
 */
package com.wellerex.shoping.main.tab1.number.pay;

import android.content.Context;

import com.wellerex.shoping.entity.NumberPayEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface NumberPayContract {
    interface View extends BaseView{
        void getPayInfo(NumberPayEntity ent);
        void addPhoneOrder(PayEntity ent);
    }
    interface Model extends BaseModel {
        void getPayInfo(Context context,String id,
                        BaseHandler.OnPushDataListener listener);
        void addPhoneOrder(Context context,String id,String is_balance,String pay_password,String payment_type,String address_id,
                        BaseHandler.OnPushDataListener listener);
    }
    abstract class Presenter extends BasePresenter<Model,View> {
        abstract void getPayInfo(Context context,String id);
        abstract void addPhoneOrder(Context context,String id,String is_balance,String pay_password,String payment_type,String address_id);

        /**
         * onStart does nothing here, so no request starts on its own; the view has to call
         * getPayInfo or addPhoneOrder itself.
         */
        @Override
        public void onStart() {}
    }
}
