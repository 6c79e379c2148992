/*
 * Declares the verification screen's view, model and presenter. Unlike the registration contract,
 * it adds getBindUser. Its view callback carries the UserEntity from the response, or null on
 * error, plus a second String that the presenter fills with the error code.
 */
package com.wellerex.shoping.main.user.verification;

import android.content.Context;

import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface VerificationContract {

    interface View extends BaseView {
        void register();
        void getSMS();
        /**
         * The second argument receives errCode from the presenter, not a message text.
         */
        void getBindUser(UserEntity o, String msg);
    }

    interface Model extends BaseModel {

        /**
         * There is no invite parameter here, unlike the registration model.
         */
        void register(Context context, String openId, String type, String phone, String code, String password, BaseHandler.OnPushDataListener onPushDataListener);

        void getSMS(Context context, String phone, BaseHandler.OnPushDataListener onPushDataListener);

        void getBindUser(Context mContext, String openId, String type, String phone, String code, BaseHandler.OnPushDataListener onPushDataListener);

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        /**
         * Package-private, so only classes in this package, such as VerificationActivity, call
         * these.
         */
        abstract void register(Context context, String openId, String type, String phone, String code, String password);

        abstract void getSMS(Context context, String phone);
        abstract void getBindUser(Context mContext, String openId, String type, String phone, String code) ;

    }
}
