/*
 * Bridges model callbacks to view calls through the inherited mModel and mView. List results pass
 * through with their page count and record count. Every list error becomes getListError. Follow
 * success, or an error whose code is "0", triggers the view's local toggle.
 */
package com.wellerex.shoping.main.tab1.post.plateFragment;

import android.content.Context;

import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class PlatePresenter extends PlateContract.Presenter {
    @Override
    void getTopicCategoryList(Context context, String keyword, String pageno) {
        // A new anonymous listener is created for each page request.
        mModel.getTopicCategoryList(context, keyword, pageno, new BaseListHandler.OnPushDataListener<List<PlateEntity>>() {

            @Override
            public void onPushDataEvent(List<PlateEntity> data, int pageCount, int recordCount, String errCode) {
                // errCode is ignored, and recordCount feeds the header total.
                mView.getTopicCategoryList(data, pageCount, recordCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // The message and code are dropped. The view decides from its own pageno and
                // refreshing state whether this is a load-more failure or an empty list.
                mView.getListError();
            }
        });
    }

    @Override
    void addCategoryFollow(Context context, String category_id) {
        mModel.addCategoryFollow(context, category_id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                // The returned data is ignored; the view flips the item using the isFollow value
                // it saved at tap time.
                mView.addCategoryFollow();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Error code "0" is still treated as a successful follow toggle
                if (errCode.equals("0")) {
                    mView.addCategoryFollow();
                } else {
                    // For any other code the server message is shown and the item is left
                    // unchanged.
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }


}
