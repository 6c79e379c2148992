/*
 * Works as BillInquirePresenter does for the two calls it shares, except that package errors are
 * shown here.
 */
package com.wellerex.shoping.main.tab1.inquire.phoneInquire;

import android.content.Context;

import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

/**
 * Forwards to the model. Package query errors and SMS results are shown as toasts.
 */
public class PhoneInquirePresenter extends PhoneInquireContract.Presenter {
    // 套餐查询
    @Override
    public void queryPhoneSumary(Context context, String phone) {
        mModel.queryPhoneSumary(context, phone, new BaseHandler.OnPushDataListener<InquireEntity>() {
            @Override
            public void onPushDataEvent(InquireEntity t, String errCode) {
                // Forwards the entity as received; the activity checks for null.
                mView.queryPhoneSumary(t);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    // 获取验证码
    @Override
    public void getSMS(Context context, String phone) {
        mModel.getSMS(context, phone, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object t, String errCode) {
                ToastUtil.showShortToast("验证码已发送至您的手机");
                mView.getSMS();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Error code "0" is treated as success: a toast, then the view starts its
                // countdown. Any other code only shows errMsg.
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
