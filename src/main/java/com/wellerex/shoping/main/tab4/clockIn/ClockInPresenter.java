/*
 * Connects the clock-in history view to its model: it forwards the month key to the model and
 * passes the parsed record list straight to the view.
 */
package com.wellerex.shoping.main.tab4.clockIn;

import android.content.Context;

import com.wellerex.shoping.entity.ClockInEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

/**
 * <p>说明：打卡</p>
 */
public class ClockInPresenter extends ClockInContract.Presenter {

    @Override
    void getMySignList(Context context, String months) {
        mModel.getMySignList(context,months, new BaseListHandler.OnPushDataListener<List<ClockInEntity>>() {
            @Override
            public void onPushDataEvent(List<ClockInEntity> data, int pageCount, int recordCount, String errCode) {
                // Only the list reaches the view; pageCount, recordCount and errCode are not used
                // here.
                mView.getMySignList(data);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });

    }

}
