/*
 * Sends each payment-password request through the model and maps the reply onto the view: a data
 * event or an error with code "0" counts as success, and any other error code shows the server's
 * message as a toast.
 */
package com.wellerex.shoping.main.tab4.setting.payPass;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class PayPassPresenter extends PayPassContract.Presenter {

    @Override
    void updatePayPassword(Context mContext, String phone, String code, String password) {
        mModel.updatePayPassword(mContext, phone, code, password, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.updatePayPassword();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A code of "0" on the error path still calls the success callback, so the screen
                // closes with RESULT_OK.
                if (errCode.equals("0")) {
                    mView.updatePayPassword();
                }else {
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
                mView.getSMS();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Likewise, code "0" here starts the resend countdown; other codes do not start it
                // and only show errMsg.
                if (errCode.equals("0")) {
                    mView.getSMS();
                }else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

}
