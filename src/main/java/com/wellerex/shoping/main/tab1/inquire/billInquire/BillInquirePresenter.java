/*
 * Passes each view request to the model and routes each reply back to the view. Bill errors show
 * the server message in a toast. A package query error is dropped with no feedback. An SMS reply
 * counts as sent either on data or on an error with code "0".
 */
package com.wellerex.shoping.main.tab1.inquire.billInquire;

import android.content.Context;

import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class BillInquirePresenter extends BillInquireContract.Presenter {

    // 套餐查询
    @Override
    public void queryPhoneSumary(Context context, String phone) {
        mModel.queryPhoneSumary(context, phone, new BaseHandler.OnPushDataListener<InquireEntity>() {
            @Override
            public void onPushDataEvent(InquireEntity t, String errCode) {
                // The entity is forwarded as received, possibly null. BillInquireActivity ignores
                // this callback.
                mView.queryPhoneSumary(t);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }

    // 账单查询
    @Override
    public void queryPhoneTrade(Context context, String phone, String code, String month) {
        mModel.queryPhoneTrade(context, phone, code, month, new BaseHandler.OnPushDataListener<InquireEntity>() {
            @Override
            public void onPushDataEvent(InquireEntity t, String errCode) {
                // Passes a null entity too; queryPhoneTrade in the activity checks for it.
                mView.queryPhoneTrade(t);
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
                // An error callback with code "0" is handled the same way as success: a toast,
                // then the view's getSMS.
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
