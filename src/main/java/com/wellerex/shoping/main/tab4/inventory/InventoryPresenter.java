/*
 * Forwards each fragment's request to the model and turns the model's callbacks into view calls. A
 * data event passes on the list, page count and record count, and an error becomes getListFailure.
 * The errCode on success and the errMsg on error are not passed to the view.
 */
package com.wellerex.shoping.main.tab4.inventory;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class InventoryPresenter extends InventoryContract.Presenter {
    @Override
    void getMyStoreList(Context context, String keyword, String pageno) {
        mModel.getMyStoreList(context, keyword, pageno, new BaseListHandler.OnPushDataListener<List<RealNameEntity>>() {
            @Override
            public void onPushDataEvent(List<RealNameEntity> data, int pageCount, int recordCount, String errCode) {
                // pageCount becomes the view's pageTotal, which bounds load-more; recordCount is
                // the number shown beside the label.
                mView.getMyStoreList(data, pageCount, recordCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });

    }

    @Override
    void getTAuthenticationList(Context context, String keyword, String pageno) {
        mModel.getTAuthenticationList(context, keyword, pageno, new BaseListHandler.OnPushDataListener<List<RealNameEntity>>() {
            @Override
            public void onPushDataEvent(List<RealNameEntity> data, int pageCount, int recordCount, String errCode) {
                mView.getTAuthenticationList(data, pageCount, recordCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Both requests report failure through the same view method.
                mView.getListFailure();
            }
        });
    }
}
