/*
 * Passes the screen's page request to the model, maps a list reply to getTOrderList and maps any
 * error to getListFailure.
 */
package com.wellerex.shoping.main.tab1.phoneCharge.record;

import android.content.Context;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class RecordPresenter extends RecordContract.Presenter {


    @Override
    void getTOrderList(Context context, String pageno) {
        mModel.getTOrderList(context, pageno, new BaseListHandler.OnPushDataListener<List<ChargeEntity>>() {
            @Override
            public void onPushDataEvent(List<ChargeEntity> data, int pageCount, int recordCount, String errCode) {
                // Only pageCount is passed on; recordCount and errCode are dropped.
                mView.getTOrderList(data,pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // The error message and code are dropped and no toast is shown, unlike the payment
                // presenter; the view decides what the user sees.
                mView.getListFailure();
            }
        });
    }
}
