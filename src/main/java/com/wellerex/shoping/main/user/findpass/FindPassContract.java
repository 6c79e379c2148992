/*
 * Declares the password-reset MVP contract. The view hands the phone, code and password, or just a
 * phone, to the presenter, which calls the model with a push-data listener. The view's
 * resetPassword and getSMS take no arguments and only signal that the step succeeded.
 */
package com.wellerex.shoping.main.user.findpass;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * 找回密码 接口
 */
public interface FindPassContract {

    interface Model extends BaseModel {
        void resetPassword(Context mContext, String username, String verifycode, String password, BaseHandler.OnPushDataListener onPushDataListener);

        void getSMS(Context mContext, String username, BaseHandler.OnPushDataListener listener);
    }

    interface  View extends BaseView {
        void resetPassword();
        void getSMS();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {}

        abstract void resetPassword(Context mContext, String username, String verifycode, String password);

        abstract void getSMS(Context mContext, String phone);
    }
}
