/*
 * Forwards each view action to the model and hands the results back to the view. On failure, the
 * detail, like and comment requests only toast the server message. A failed comment list instead
 * calls getListError without the message, so the view can settle its refresh or load-more state.
 */
package com.wellerex.shoping.main.tab1.post.postDetails;

import android.content.Context;

import com.wellerex.shoping.entity.CommentEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class PostDetailsPresenter extends PostDetailsContract.Presenter {

    @Override
    void getTopicById(Context mContext, String id) {
        mModel.getTopicById(mContext, id, new BaseHandler.OnPushDataListener<PostEntity>() {
            @Override
            public void onPushDataEvent(PostEntity mData, String errCode) {
                // The post is passed on as received; the view treats null as not loaded.
                mView.getTopicById(mData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // The view is not called here, so this load does not go on to request the comment
                // list.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getTopicCommentsList(Context mContext, String topic_id, String pageno) {
        mModel.getTopicCommentsList(mContext, topic_id, pageno, new BaseListHandler.OnPushDataListener<List<CommentEntity>>() {
            @Override
            public void onPushDataEvent(List<CommentEntity> listData, int pageCount, int recordCount, String errCode) {
                // pageCount is passed on as the view's pageTotal.
                mView.getTopicCommentsList(listData, pageCount, recordCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg is dropped; the view decides what to show.
                mView.getListError();
            }
        });
    }

    @Override
    void addTopicLike(Context mContext, String topic_id) {

        mModel.addTopicLike(mContext, topic_id, new BaseHandler.OnPushDataListener<PostEntity>() {
            @Override
            public void onPushDataEvent(PostEntity mData, String errCode) {
                mView.addTopicLike(mData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void addTopicComments(Context mContext, String topic_id, String comments, String reply_id) {

        mModel.addTopicComments(mContext, topic_id, comments, reply_id, new BaseHandler.OnPushDataListener<CommentEntity>() {
            @Override
            public void onPushDataEvent(CommentEntity mData, String errCode) {
                // Only success reaches the view, so on failure the editor stays open with its
                // text.
                mView.addTopicComments(mData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
