/*
 * Passes a view request on to the model and maps the asynchronous reply onto the view's success or
 * failure callback.
 */
package com.wellerex.shoping.main.tab4.performance.recharge;

import android.content.Context;

import com.wellerex.shoping.entity.RechargeEntity;
import com.wellerex.shoping.handler.BaseHandler;

/**
 * 充值
 */

public class RechargePresenter extends RechargeContract.Presenter {

    @Override
    public void getSalesGroupTOrderList(Context context, String is_sales, String shopId, String keyword, String pageno) {
        mModel.getSalesGroupTOrderList(context, is_sales, shopId, keyword, pageno, new BaseHandler.OnPushDataListener<RechargeEntity>() {
            @Override
            public void onPushDataEvent(RechargeEntity entity, String errCode) {
                // Passes the whole entity plus its total amount; the view reads the rows and the
                // page count from the entity.
                mView.getSalesGroupTOrderList(entity, entity.getTotalAmount());
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // The error message and code are dropped; the view only learns that the request
                // failed.
                mView.getListFailure();
            }
        });
    }
}
