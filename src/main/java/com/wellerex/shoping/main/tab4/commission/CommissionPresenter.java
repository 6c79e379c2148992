/*
 * Forwards page requests to the model and turns its reply into view calls. On success the view
 * gets the rows, the page count and the total amount; on any error it gets getListFailure, without
 * the message or code.
 */
package com.wellerex.shoping.main.tab4.commission;

import android.content.Context;

import com.wellerex.shoping.entity.CommissionEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class CommissionPresenter extends CommissionContract.Presenter{
    @Override
    void getMyCommissionList(Context context, String pageno) {
        mModel.getMyCommissionList(context, pageno, new BaseHandler.OnPushDataListener<CommissionEntity>() {
            @Override
            public void onPushDataEvent(CommissionEntity data, String errCode) {
                // getPage().getTp() supplies the page count that the view keeps as pageTotal, its
                // limit for load-more.
                mView.getMyCommissionList(data.getDatalist(),data.getPage().getTp(),data.getTotalAmount());
            }

            @Override
            public void onPushError(String errMsg, String errCode) {mView.getListFailure();}
        });
    }
}
