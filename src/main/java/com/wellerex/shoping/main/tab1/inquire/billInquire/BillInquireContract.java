/*
 * Declares what the bill screen needs from each of its parts. The model sends three requests, the
 * view receives their results, and the presenter sits between the two.
 */
package com.wellerex.shoping.main.tab1.inquire.billInquire;

import android.content.Context;

import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface BillInquireContract {
    interface Model extends BaseModel {

        //套餐
        void queryPhoneSumary(Context context, String phone, BaseHandler.OnPushDataListener pusher);

        //账单
        void queryPhoneTrade(Context context, String phone, String code, String month, BaseHandler.OnPushDataListener pusher);

        //获取验证码
        void getSMS(Context context, String phone, BaseHandler.OnPushDataListener pusher);
    }

    interface View extends BaseView {

        void getSMS();

        void queryPhoneSumary(InquireEntity entity);

        void queryPhoneTrade(InquireEntity entity);
    }

    /**
     * onStart does nothing. The abstract methods are package-private, so only classes in this
     * package can implement or call them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        //套餐
        abstract void queryPhoneSumary(Context context, String phone);

        //账单
        abstract void queryPhoneTrade(Context context, String phone, String code, String month);

        //获取验证码
        abstract void getSMS(Context context, String phone);

    }
}
