/*
 * Relays a page request to the model and maps the list listener's result onto the view.
 */
package com.wellerex.shoping.main.tab4.performance;

import android.content.Context;

import com.wellerex.shoping.entity.PerformanceEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class PerformancePresenter extends PerformanceContract.Presenter {

    @Override
    void getMyAchievement(Context mContext, String pageNo) {
        mModel.getMyAchievement(mContext, pageNo, new BaseListHandler.OnPushDataListener<List<PerformanceEntity>>() {
            @Override
            public void onPushDataEvent(List<PerformanceEntity> list, int pageCount, int recordCount, String errCode) {
                // Only pageCount reaches the view, where it becomes the total that load-more
                // checks against; recordCount and errCode are dropped.
                mView.getMyAchievement(list, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg is dropped as well, so the view gets no server message when a load fails.
                mView.getListFailure();
            }
        });
    }

}
