/*
 * Passes the view's category request to the model and forwards each successful list to the view.
 * onPushError is empty, so a failed request never calls the view and the lists stay as they were.
 */
package com.wellerex.shoping.main.tab1.classify;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class classifyPresenter extends classifyContract.Presenter {
    @Override
    void getTCategoryList(Context context, String id) {
        // A new listener is created for each call and reports back through mView, the view bound
        // to this presenter.
        mModel.getTCategoryList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageCount, int recordCount, String errCode) {
                // Paging values and errCode are ignored, and the whole list goes to the view.
                mView.getTCategoryList(list);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }
}
