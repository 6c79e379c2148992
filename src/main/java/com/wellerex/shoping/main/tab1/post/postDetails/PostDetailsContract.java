/*
 * Declares the three roles of the post-details screen. The Model sends each request and reports
 * through a listener, the Presenter calls the Model and passes results to the View, and the View
 * shows them. Each of the four actions has a method of the same name in all three.
 */
package com.wellerex.shoping.main.tab1.post.postDetails;

import android.content.Context;

import com.wellerex.shoping.entity.CommentEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface PostDetailsContract {

    interface View extends BaseView {
        void getTopicById(PostEntity mEntity);//动态详情

        /**
         * pageTotal is the number of comment pages and count the total number of comments.
         */
        void getTopicCommentsList(List<CommentEntity> mEntityList, int pageTotal, int count);//动态评论列表

        /**
         * Called only when a comment-list request fails.
         */
        void getListError();//列表数据错误

        void addTopicLike(PostEntity mEntity);//动态点赞/取消点赞

        void addTopicComments(CommentEntity mEntity);//动态添加评论

    }

    interface Model extends BaseModel {
        void getTopicById(Context mContext, String id, BaseHandler.OnPushDataListener mListener);//动态详情

        void getTopicCommentsList(Context mContext, String topic_id, String pageno, BaseListHandler.OnPushDataListener mListener);//动态评论列表

        void addTopicLike(Context mContext, String topic_id, BaseHandler.OnPushDataListener mListener);//动态点赞/取消点赞

        void addTopicComments(Context mContext, String topic_id, String comments, String reply_id, BaseHandler.OnPushDataListener mListener);//动态添加评论

    }

    /**
     * The request methods are package-private, so their implementations live in this package;
     * onStart does nothing.
     */
    public abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTopicById(Context mContext, String id);

        abstract void getTopicCommentsList(Context mContext, String topic_id, String pageno);

        abstract void addTopicLike(Context mContext, String topic_id);

        abstract void addTopicComments(Context mContext, String topic_id, String comments, String reply_id);

        @Override
        public void onStart() {

        }
    }
}
