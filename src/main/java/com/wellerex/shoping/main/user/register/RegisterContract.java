/*
 * Ties the registration screen, its presenter and its model together. The view asks the presenter,
 * the presenter passes a listener into the model, and the model's callbacks come back as the
 * parameterless view methods.
 */
package com.wellerex.shoping.main.user.register;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface RegisterContract {

    interface View extends BaseView {
        /**
         * Carries no data; the activity returns the values it stored at submit time.
         */
        void register();

        void getSMS();
    }

    interface Model extends BaseModel {

        void register(Context context, String openId, String type, String phone, String code, String password, String inviteFrom, BaseHandler.OnPushDataListener onPushDataListener);

        void getSMS(Context context, String phone, BaseHandler.OnPushDataListener onPushDataListener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        /**
         * Package-private, so only classes in this package, such as RegisterActivity, call it.
         */
        abstract void register(Context context, String openId, String type, String phone, String code, String password, String inviteFrom);

        abstract void getSMS(Context context, String phone);
    }
}
