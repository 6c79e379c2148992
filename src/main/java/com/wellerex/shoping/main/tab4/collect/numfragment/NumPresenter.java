/*
 * Connects the fragment to NumModel by requesting one page and turning the listener callbacks into
 * view calls, with rows and page count on success and a bare failure on error.
 */
package com.wellerex.shoping.main.tab4.collect.numfragment;

import android.content.Context;

import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class NumPresenter extends NumContract.Presenter {
    @Override
    void getTVipNumberList(Context context, String pageno) {
        mModel.getTVipNumberList(context, pageno, new BaseListHandler.OnPushDataListener<List<NumberEntity>>() {
            @Override
            public void onPushDataEvent(List<NumberEntity> data, int pageCount, int recordCount, String errCode) {
                // Only pageCount is passed on; recordCount and errCode are dropped.
                mView.getTVipNumberList(data,pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFaiture();
            }
        });
    }
}
