/*
 * Forwards the verification screen's three requests to the model and maps each response to a view
 * call. register and getSMS treat a data event, or an error with code "0", as success, and
 * otherwise toast the server message. getBindUser passes every outcome straight to the view and
 * leaves the decision to the activity.
 */
package com.wellerex.shoping.main.user.verification;

import android.content.Context;

import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class VerificationPresenter extends VerificationContract.Presenter {


    @Override
    void register(Context context, String openId, String type, String phone, String code, String password) {
        mModel.register(context, openId, type, phone, code, password, new BaseHandler.OnPushDataListener() {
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
    void getBindUser(Context mContext, String openId, String type, String phone, String code) {
        mModel.getBindUser(mContext, openId, type, phone, code, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity dataType, String errCode) {
                // The second argument is errCode, although the view interface names it msg.
                mView.getBindUser(dataType, errCode);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Any error, including code "0", reaches the view as a null user, which closes the
                // screen; errMsg is not shown.
                mView.getBindUser(null, errCode);

            }
        });

    }

    @Override
    void getSMS(Context context, String phone) {
        mModel.getSMS(context, phone, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object dataType, String errCode) {
                // The toast comes before mView.getSMS(), so the message appears as the send-button
                // timer starts.
                ToastUtil.showShortToast("短信验证码已发送至您的手机");
                mView.getSMS();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Code "0" on the error path gets the same toast and timer start as a data event.
                if ("0".equals(errCode)) {
                    ToastUtil.showShortToast("短信验证码已发送至您的手机");
                    mView.getSMS();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }


}
