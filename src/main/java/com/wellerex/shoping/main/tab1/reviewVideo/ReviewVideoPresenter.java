/*
 * Relays three list-screen requests from the view to the model and hands each result back to the
 * view through anonymous listeners. Video pages and the category list come back through
 * BaseListHandler listeners, and the like toggle through a BaseHandler listener. Each call starts
 * a request and returns, and the view hears back only from the callback.
 */
package com.wellerex.shoping.main.tab1.reviewVideo;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class ReviewVideoPresenter extends ReviewVideoContract.Presenter {
    @Override
    void getVideoList(Context context, String label_id, String pageno, String pageSize) {
        mModel.getVideoList(context, label_id, pageno, pageSize, new BaseListHandler.OnPushDataListener<List<VideoEntity>>() {
            @Override
            public void onPushDataEvent(List<VideoEntity> list, int pageCount, int recordCount, String errCode) {
                // Only pageCount goes on to the view. recordCount and errCode are dropped, so the
                // view can page only by the page count.
                mView.getVideoList(list, pageCount);

            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed video page tells the view only that the load failed; errMsg and errCode
                // are not passed on.
                mView.getListFailure();
            }
        });
    }

    @Override
    void getTCategoryList(Context context) {
        mModel.getTCategoryList(context, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageCount, int recordCount, String errCode) {
                mView.getTCategoryList(list);
            }

            // Category and like failures are ignored here, so the view gets no call at all when
            // they fail.
            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }

    @Override
    void addVideoLike(Context context, String video_id) {
        mModel.addVideoLike(context, video_id, new BaseHandler.OnPushDataListener<VideoEntity>() {
            @Override
            public void onPushDataEvent(VideoEntity object, String errCode) {
                mView.addVideoLike(object);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }
}
