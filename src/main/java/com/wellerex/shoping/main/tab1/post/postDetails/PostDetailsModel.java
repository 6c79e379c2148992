/*
 * Builds the form parameters for each of the four post requests and runs them through BaseHandler,
 * or BaseListHandler for the paged list. The handler reports to the listener it is given. Every
 * request carries app_user_id from PreferencesManager, and results are parsed into PostEntity or
 * CommentEntity.
 */
package com.wellerex.shoping.main.tab1.post.postDetails;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CommentEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PostDetailsModel implements PostDetailsContract.Model {

    //接口名称：getTopicById
    //接口说明：动态详情
    //提交参数：app_user_id, id
    @Override
    public void getTopicById(Context mContext, String id, BaseHandler.OnPushDataListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("id", id));
        // The detail response is parsed as a PostEntity.
        BaseHandler<PostEntity> mHandler = new BaseHandler<>(mContext, App.WsMethod.getTopicById, nameValuePairs, PostEntity.class);
        // Only this request sets showDialog.
        mHandler.showDialog = true;
        // The listener is attached before Start() so the handler has a place to report.
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }

    @Override
    public void getTopicCommentsList(Context mContext, String topic_id, String pageno, BaseListHandler.OnPushDataListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("topic_id", topic_id));
        nameValuePairs.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10, so the page count in the response is based on 10 comments
        // per page.
        nameValuePairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<List<CommentEntity>> mHandler = new BaseListHandler<>(mContext, App.WsMethod.getTopicCommentsList, nameValuePairs, CommentEntity.class);
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }

    @Override
    public void addTopicLike(Context mContext, String topic_id, BaseHandler.OnPushDataListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("topic_id", topic_id));
        // The same request serves both like and unlike; the returned is_like tells the view which
        // state resulted.
        BaseHandler<PostEntity> mHandler = new BaseHandler<>(mContext, App.WsMethod.addTopicLike, nameValuePairs, PostEntity.class);
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }

    @Override
    public void addTopicComments(Context mContext, String topic_id, String comments, String reply_id, BaseHandler.OnPushDataListener mListener) {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("topic_id", topic_id));
        nameValuePairs.add(new BasicNameValuePair("comments", comments));
        // reply_id is sent even when empty, which the view uses for a comment on the post itself.
        nameValuePairs.add(new BasicNameValuePair("reply_id", reply_id));
        BaseHandler<CommentEntity> mHandler = new BaseHandler<>(mContext, App.WsMethod.addTopicComments, nameValuePairs, CommentEntity.class);
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }
}
