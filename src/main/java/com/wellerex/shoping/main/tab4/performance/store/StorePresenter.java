/*
 * Passes a view request on to the model and splits the asynchronous reply into the arguments the
 * view's callbacks expect.
 */
package com.wellerex.shoping.main.tab4.performance.store;

import android.content.Context;

import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.handler.BaseHandler;

/**
 * 门店
 */

public class StorePresenter extends StoreContract.Presenter {
    @Override
    void getMySalesShopList(Context context, String keyword, String pageno) {
        mModel.getMySalesShopList(context, keyword, pageno, new BaseHandler.OnPushDataListener<RecStoreEntity>() {
            @Override
            public void onPushDataEvent(RecStoreEntity entity, String errCode) {
                // Rows, page count and store total are unpacked here, so the view never sees the
                // entity itself.
                mView.getMySalesShopList(entity.getDatalist(), entity.getPage().getTp(),entity.getCount());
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
