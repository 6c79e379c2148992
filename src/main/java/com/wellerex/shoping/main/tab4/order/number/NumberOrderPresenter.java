/*
 * Turns the model's listener callbacks into view calls for the number-order screen. Each method
 * passes its request to mModel with an anonymous listener. Data events call the matching view
 * method, and errors either call the view or show a toast with the returned message.
 */
package com.wellerex.shoping.main.tab4.order.number;

import android.content.Context;

import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class NumberOrderPresenter extends NumberOrderContract.Presenter {
    @Override
    void getOrderProductVip(Context c, String status_type, String pageno) {
        mModel.getOrderProductVip(c,status_type,pageno, new BaseListHandler.OnPushDataListener<List<NumberOrderEntity>>() {
            @Override
            public void onPushDataEvent(List<NumberOrderEntity> orderEntityList, int pageCount, int recordCount, String errCode) {
                // Only pageCount is passed on, and recordCount and errCode are dropped. pageCount
                // becomes the fragment's load-more limit.
                mView.getOrderProductVip(orderEntityList,pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Every list error, whatever its code, ends in the fragment's no-data state unless a
                // later page failed.
                mView.getListFaiture();
            }
        });
    }

    @Override
    void closeOrderPhoneVip(Context c, String id) {
        mModel.closeOrderPhoneVip(c, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object entity, String errCode) {
                mView.closeOrderPhoneVip();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error with code 0 counts as a successful cancel, so the row is still removed;
                // any other code only shows errMsg.
                if (errCode.equals("0")){
                    mView.closeOrderPhoneVip();
                }else{
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void isOrderToSuccess(Context c, String id, String pay_password) {
        mModel.isOrderToSuccess(c, id, pay_password, new BaseHandler.OnPushDataListener<NumberOrderEntity>() {
            @Override
            public void onPushDataEvent(NumberOrderEntity entity, String errCode) {
                mView.isOrderToSuccess(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed receive only shows errMsg; the row and its status stay unchanged.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void refundOrderPhoneVip(Context c, String id) {
        mModel.refundOrderPhoneVip(c, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object entity, String errCode) {
                mView.refundOrderPhoneVip();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // As with cancel, code 0 is treated as a successful refund.
                if (errCode.equals("0")){
                    mView.refundOrderPhoneVip();
                }else{
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

}
