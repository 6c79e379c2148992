/*
 * Forwards coupon page requests to the model and turns its reply into view calls. On success the
 * view gets the rows and the page count; on any error it gets getListFailure.
 */
package com.wellerex.shoping.main.tab4.discount;

import android.content.Context;

import com.wellerex.shoping.entity.DiscountEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class DiscountPresenter extends DiscountContract.Presenter{
    @Override
    public void getCouponList(Context context, String status, String amount, String pageno) {
        mModel.getCouponList(context, status, amount, pageno, new BaseListHandler.OnPushDataListener<List<DiscountEntity>>() {
            @Override
            public void onPushDataEvent(List<DiscountEntity> data, int pageCount, int recordCount, String errCode) {
                // Only the page count is passed on; recordCount and errCode are dropped.
                mView.getCouponList(data,pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {mView.getListFailure();}
        });
    }
}
