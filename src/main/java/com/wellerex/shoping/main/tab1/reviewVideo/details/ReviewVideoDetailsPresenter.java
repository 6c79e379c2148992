/*
 * Passes the details screen's like, comment and list requests to the model and routes each answer
 * to the matching view method. A comment page hands both its page count and its comment total to
 * the view. A list failure goes to getListError, which steps pageno back on the screen, and a
 * failed post shows its message as a toast.
 */
package com.wellerex.shoping.main.tab1.reviewVideo.details;

import android.content.Context;

import com.wellerex.shoping.entity.VideoCommentEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class ReviewVideoDetailsPresenter extends ReviewVideoDetailsContract.Presenter {
    @Override
    void addVideoLike(Context context, String video_id) {
        mModel.addVideoLike(context, video_id, new BaseHandler.OnPushDataListener<VideoEntity>() {
            @Override
            public void onPushDataEvent(VideoEntity object, String errCode) {
                mView.addVideoLike(object);
            }

            // A failed like is ignored, so the icon and count keep their earlier values.
            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }

    @Override
    void addVideoComments(Context context, String video_id, String comments, String reply_id) {
        mModel.addVideoComments(context, video_id, comments,reply_id, new BaseHandler.OnPushDataListener<VideoCommentEntity>() {
            @Override
            public void onPushDataEvent(VideoCommentEntity object, String errCode) {
                mView.addVideoComments(object);
            }

            // A failed post shows the message and sends nothing to the view. The edit box is
            // already hidden, and the typed text stays because it is cleared only on success.
            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getVideoCommentsList(Context context, String video_id, String pageno) {
        mModel.getVideoCommentsList(context, video_id, pageno, new BaseListHandler.OnPushDataListener<List<VideoCommentEntity>>() {
            @Override
            public void onPushDataEvent(List<VideoCommentEntity> list, int pageCount, int recordCount, String errCode) {
                // Both pageCount and recordCount are passed on: the first stops load-more and the
                // second sets the comment total.
                mView.getVideoCommentsList(list, pageCount, recordCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg is dropped here; the screen decides from its own pageno how to show the
                // failure.
                mView.getListError();
            }
        });
    }
}
