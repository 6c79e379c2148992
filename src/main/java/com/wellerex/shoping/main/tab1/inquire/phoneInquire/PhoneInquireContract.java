/*
 * Declares the two requests the phone screen makes, package details and an SMS code, and the view
 * callbacks that receive their results.
 */
package com.wellerex.shoping.main.tab1.inquire.phoneInquire;

import android.content.Context;

import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface PhoneInquireContract {
    interface Model extends BaseModel {

        //套餐
        void queryPhoneSumary(Context context, String phone, BaseHandler.OnPushDataListener pusher);

        //获取验证码
        void getSMS(Context context, String phone, BaseHandler.OnPushDataListener pusher);
    }

    interface View extends BaseView {

        //套餐
        void queryPhoneSumary(InquireEntity entity);

        //获取验证码
        void getSMS();
    }

    /**
     * onStart does nothing. The abstract methods are package-private, so only this package can
     * implement or call them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        //套餐
        abstract void queryPhoneSumary(Context context, String phone);

        //获取验证码
        abstract void getSMS(Context context, String phone);
    }
}
