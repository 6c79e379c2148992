/*
 * Connects the order-details view to its model. Each of the four operations passes the context and
 * order identifiers to the model method of the same name, along with an anonymous listener. On
 * success, the listener forwards the result, or just a signal, to the view method of the same
 * name. On failure, it shows the error message as a short toast, except that close and refund
 * treat code "0" as success. The inherited mModel and mView must be set before any call.
 */
package com.wellerex.shoping.main.tab4.order.productOrderDetails;

import android.content.Context;

import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class ProductOrderDetailsPresenter extends ProductOrderDetailsContract.Presenter {
    @Override
    void getTProductOrderByID(Context context, String id) {
        // The fetched entity goes to the view unchanged, and errCode is ignored on success.
        mModel.getTProductOrderByID(context, id, new BaseHandler.OnPushDataListener<ProductOrderEntity>() {
            @Override
            public void onPushDataEvent(ProductOrderEntity entity, String errCode) {
                mView.getTProductOrderByID(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void isOrderToSuccess(Context context, String tOrderId, String orderStatus) {
        // orderStatus is passed through untouched, and the view receives whatever entity the model
        // returns.
        mModel.isOrderToSuccess(context, tOrderId, orderStatus, new BaseHandler.OnPushDataListener<ProductOrderEntity>() {
            @Override
            public void onPushDataEvent(ProductOrderEntity entity, String errCode) {
                mView.isOrderToSuccess(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void closeOrderProduct(Context context, String id) {
        // The listener is raw and its payload is discarded, so the view only learns that closing
        // finished.
        mModel.closeOrderProduct(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.closeOrderProduct();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // an error with code "0" still counts as closed
                if (errCode.equals("0")) {
                    mView.closeOrderProduct();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void refundOrderProduct(Context context, String id) {
        // Like closing, the view gets a bare callback with no data.
        mModel.refundOrderProduct(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.refundOrderProduct();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // an error with code "0" still counts as refunded
                if (errCode.equals("0")) {
                    mView.refundOrderProduct();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }
}
