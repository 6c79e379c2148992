/*
 * Passes the fragment's requests to the model and sends the results back to the view. A list
 * success passes the posts and page count on, and a list failure calls getListError so the
 * fragment can undo paging. A like success updates the row; a like failure only shows the server's
 * message in a toast.
 */
package com.wellerex.shoping.main.tab1.post.phonePost;

import android.content.Context;

import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class PhonePostPresenter extends PhonePostContract.Presenter {


    @Override
    void getTopicList(Context context, String category_id, String types, String keyword, String pageno) {
        mModel.getTopicList(context, category_id, types, keyword, pageno, new BaseListHandler.OnPushDataListener<List<PostEntity>>() {

            @Override
            public void onPushDataEvent(List<PostEntity> data, int pageCount, int recordCount, String errCode) {
                // pageCount becomes the fragment's pageTotal; recordCount is not used.
                mView.getTopicList(data, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListError();
            }
        });
    }

    @Override
    void addTopicLike(Context context, String topic_id) {
        mModel.addTopicLike(context, topic_id, new BaseHandler.OnPushDataListener<PostEntity>() {

            @Override
            public void onPushDataEvent(PostEntity data, String errCode) {
                mView.addTopicLike(data);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed like leaves the row unchanged and does not notify the view.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
