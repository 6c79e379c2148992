/*
 * Forwards the activity's register and SMS requests to the model and turns the model's callbacks
 * into view calls or toasts. Both listeners treat a data event, or an error carrying code "0", as
 * success. Any other error code shows the server's message, and the view is not called.
 */
package com.wellerex.shoping.main.user.register;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class RegisterPresenter extends RegisterContract.Presenter {


    @Override
    void register(Context context, String openId, String type, String phone, String code, String password, String inviteFrom) {
        mModel.register(context, openId, type, phone, code, password, inviteFrom, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object dataType, String errCode) {
                mView.register();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                if ("0".equals(errCode)) {
                    mView.register();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void getSMS(Context context, String phone) {
        mModel.getSMS(context, phone, new BaseHandler.OnPushDataListener() {

            @Override
            public void onPushDataEvent(Object dataType, String errCode) {
                ToastUtil.showShortToast("验证码已发送至您的手机");
                mView.getSMS();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                if ("0".equals(errCode)) {
                    // This is the same confirmation toast as on the data path, so the user sees
                    // one message whichever callback arrives.
                    ToastUtil.showShortToast("验证码已发送至您的手机");
                    mView.getSMS();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

}
