/*
 * Bridges the model's list callbacks to the activity, turning a successful reply into
 * getTOrderList(list, pageCount) and any error into getListFailure.
 */
package com.wellerex.shoping.main.tab1.flowCharge.flowRecord;

import android.content.Context;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class FlowRecordPresenter extends FlowRecordContract.Presenter {

    @Override
    void getTOrderList(Context context, String pageno) {
        mModel.getTOrderList(context, pageno, new BaseListHandler.OnPushDataListener<List<ChargeEntity>>() {
            @Override
            public void onPushDataEvent(List<ChargeEntity> mList, int pageCount, int recordCount, String errCode) {
                // Only the list and the page count reach the view. The record count and errCode are
                // dropped.
                mView.getTOrderList(mList, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg and errCode are dropped; the activity decides how to recover from its own
                // refresh and page state.
                mView.getListFailure();
            }
        });
    }
}
