/*
 * Forwards reset and SMS requests to the model and turns the replies into view calls. Both
 * callbacks treat an error whose code is "0" as success, so the view reacts the same either way.
 * Any other code shows the server message as a toast and leaves the view unchanged.
 */
package com.wellerex.shoping.main.user.findpass;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class FindPassPresenter extends FindPassContract.Presenter {

    @Override
    void resetPassword(Context mContext, String username, String verifycode, String password) {
        mModel.resetPassword(mContext, username, verifycode, password, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.resetPassword();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Example: an error with code "0" still closes the screen through
                // mView.resetPassword, while code "1" only shows errMsg.
                if ("0".equals(errCode)) {
                    mView.resetPassword();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void getSMS(Context mContext, String phone) {
        mModel.getSMS(mContext, phone, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                // The sent toast is shown here, before the view starts its countdown, and repeated
                // on the "0" error path below.
                ToastUtil.showShortToast("验证码已发送至您的手机");
                mView.getSMS();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                if ("0".equals(errCode)) {
                    ToastUtil.showShortToast("验证码已发送至您的手机");
                    mView.getSMS();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }
}
