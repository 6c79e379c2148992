/*
 * Forwards each view request to the model and turns its callback into a view call or a short
 * toast. Loading and confirm-receipt pass the returned NumberOrderEntity to the view; cancel and
 * refund carry no entity, and both also treat an error callback with errCode "0" as success.
 * Failures otherwise show only errMsg and leave the view unchanged.
 */
package com.wellerex.shoping.main.tab4.order.numberOrderDetails;

import android.content.Context;

import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class NumberOrderDetailsPresenter extends NumberOrderDetailsContract.Presenter {

    @Override
    void getTOrderPhoneInfo(Context context, String id) {
        // Load errors show the message; the page keeps its hidden bottom bar or its last view.
        mModel.getTOrderPhoneInfo(context, id, new BaseHandler.OnPushDataListener<NumberOrderEntity>() {
            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }

            @Override
            public void onPushDataEvent(NumberOrderEntity entity, String errCode) {
                // Hands the parsed order to the view, which rebuilds the whole page.
                mView.getTOrderPhoneInfo(entity);
            }
        });
    }

    @Override
    void closeOrderPhoneVip(Context context, String id) {
        // Raw listener, as this request parses no entity.
        mModel.closeOrderPhoneVip(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushError(String errMsg, String errCode) {
                // For cancel, an error callback with errCode "0" counts as success; other codes
                // show the server message.
                if (errCode.equals("0")) {
                    mView.closeOrderPhoneVip();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }

            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.closeOrderPhoneVip();
            }
        });
    }

    @Override
    void isOrderToSuccess(Context context, String id, String pay_password) {
        mModel.isOrderToSuccess(context, id, pay_password, new BaseHandler.OnPushDataListener<NumberOrderEntity>() {
            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }

            @Override
            public void onPushDataEvent(NumberOrderEntity entity, String errCode) {
                // The view updates the status in place from this entity.
                mView.isOrderToSuccess(entity);
            }
        });
    }

    @Override
    void refundOrderPhoneVip(Context context, String id) {
        mModel.refundOrderPhoneVip(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushError(String errMsg, String errCode) {
                // Same rule as cancel: errCode "0" is success, and the view then reloads the
                // order.
                if (errCode.equals("0")) {
                    mView.refundOrderPhoneVip();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }

            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.refundOrderPhoneVip();
            }
        });
    }
}
