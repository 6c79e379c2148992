/*
 * Declares the three roles of the open-card check: the model sends the phone lookup with a
 * listener, the presenter starts it from the screen's values, and the view receives the parsed
 * result. The presenter's onStart does nothing.
 */
package com.wellerex.shoping.main.tab1.realname.opencard;

import android.content.Context;

import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface OpenCardContract {

    interface Model extends BaseModel {
        void getPhoneInfo(Context mContext, String phone, String is_vip, BaseHandler.OnPushDataListener mListener);
    }

    interface View extends BaseView {
        void getPhoneInfo(PhoneInfoEntity result);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getPhoneInfo(Context context, String phone, String is_vip);

        @Override
        public void onStart() {
        }
    }

}
