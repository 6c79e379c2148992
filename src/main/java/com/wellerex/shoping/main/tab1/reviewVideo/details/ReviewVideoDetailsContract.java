/*
 * Declares the view, model and presenter roles for the video details screen. The presenter reaches
 * the model through mModel and the view through mView, and each view method is the callback for
 * one model result.
 */
package com.wellerex.shoping.main.tab1.reviewVideo.details;

import android.content.Context;

import com.wellerex.shoping.entity.VideoCommentEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface ReviewVideoDetailsContract {
    interface View extends BaseView {

        void addVideoLike(VideoEntity video);

        /**
         * totalpageno is the page count and totalcount the comment total, both from the list
         * response.
         */
        void getVideoCommentsList(List<VideoCommentEntity> list, int totalpageno, int totalcount);

        void addVideoComments(VideoCommentEntity comments);

        void getListError();
    }

    interface Model extends BaseModel {
        /**
         * The listener types are raw, so the result type is fixed only by the presenter's
         * anonymous listener.
         */
        void getVideoCommentsList(Context context, String video_id, String pageno, BaseListHandler.OnPushDataListener listener);

        void addVideoLike(Context context, String video_id, BaseHandler.OnPushDataListener listener);

        void addVideoComments(Context context, String video_id, String comments, String reply_id, BaseHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void addVideoLike(Context context, String video_id);

        abstract void addVideoComments(Context context, String video_id, String comments, String reply_id);

        abstract void getVideoCommentsList(Context context, String video_id, String pageno);

        /**
         * Nothing runs on start; this presenter works only when the view calls it.
         */
        @Override
        public void onStart() {

        }
    }
}
