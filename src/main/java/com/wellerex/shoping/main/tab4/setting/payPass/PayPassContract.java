/*
 * Declares the three roles of the payment-password flow: the presenter takes phone, code and
 * password from the screen, the model sends them, or a phone alone for an SMS, with a listener for
 * the reply, and the view gets a no-argument success callback for each request.
 */
package com.wellerex.shoping.main.tab4.setting.payPass;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface PayPassContract {
    interface Model extends BaseModel {
        void updatePayPassword(Context context, String phone, String code, String password, BaseHandler.OnPushDataListener listener);
        void getSMS(Context context, String phone, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void updatePayPassword();
        void getSMS();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void updatePayPassword(Context mContext, String phone, String code, String password);

        abstract void getSMS(Context mContext,String phone);

        @Override
        public void onStart() {

        }
    }
}
