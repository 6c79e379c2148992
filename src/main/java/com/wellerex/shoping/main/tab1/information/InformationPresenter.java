package com.wellerex.shoping.main.tab1.information;

import android.content.Context;

import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

/**
 * Passes news replies from the model to the activity, forwarding the rows and page count on
 * success and signalling getListFailure on any error.
 */
public class InformationPresenter extends InformationContract.Presenter {

    @Override
    void getTNewsList(Context context, String pageno) {
        mModel.getTNewsList(context, pageno, new BaseListHandler.OnPushDataListener<List<InformationEntity>>() {
            @Override
            public void onPushDataEvent(List<InformationEntity> mList, int pageCount, int recordCount, String errCode) {
                // Only the list and the page count reach the view. The record count and errCode are
                // ignored.
                mView.getTNewsList(mList, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Neither errMsg nor errCode reaches the view; recovery depends only on the
                // activity's spinner and page state.
                mView.getListFailure();
            }
        });
    }
}
