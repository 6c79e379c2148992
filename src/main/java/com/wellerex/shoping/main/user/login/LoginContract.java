/*
 * Declares the login contract: the Model issues the two network calls with a listener, the
 * Presenter links Model and View, and the View receives the outcomes.
 */
package com.wellerex.shoping.main.user.login;

import android.content.Context;

import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface LoginContract {

    interface View extends BaseView {

        void login();

        /**
         * status carries the server code, and u is null when the lookup failed.
         */
        void getTUserByOpenID(String status, UserEntity u);

    }

    interface Model extends BaseModel {
        void login(Context context, String phone, String password, BaseHandler.OnPushDataListener l);

        void getTUserByOpenID(Context context, String open_id, String type, BaseHandler.OnPushDataListener l);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {

        }

        /**
         * port holds the plain password; LoginModel hashes it before sending.
         */
        abstract void login(Context host, String phone, String port);

        abstract void getTUserByOpenID(Context host, String open_id, String type);


    }
}
