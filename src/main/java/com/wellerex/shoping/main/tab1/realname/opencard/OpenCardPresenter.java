/*
 * Passes the screen's phone check to the model and routes the answer. A parsed result goes to the
 * view; an error message is shown as a short toast and the view is not called.
 */
package com.wellerex.shoping.main.tab1.realname.opencard;

import android.content.Context;

import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class OpenCardPresenter extends OpenCardContract.Presenter {


    @Override
    void getPhoneInfo(Context context, String phone, String is_vip) {
        mModel.getPhoneInfo(context, phone, is_vip, new BaseHandler.OnPushDataListener<PhoneInfoEntity>() {
            @Override
            public void onPushDataEvent(PhoneInfoEntity result, String errCode) {
                // The error code is ignored here; the view treats a null result as no change.
                mView.getPhoneInfo(result);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });


    }
}
