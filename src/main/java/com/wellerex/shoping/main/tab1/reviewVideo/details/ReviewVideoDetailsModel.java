/*
 * Turns each details-screen request into form pairs and a handler call. Every method adds the app
 * user id from PreferencesManager, then builds a BaseHandler or BaseListHandler for its
 * App.WsMethod entry and entity class. It attaches the caller's listener and only then calls
 * Start, so results reach the presenter only through that listener.
 */
package com.wellerex.shoping.main.tab1.reviewVideo.details;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.VideoCommentEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReviewVideoDetailsModel implements ReviewVideoDetailsContract.Model {
    @Override
    public void getVideoCommentsList(Context context, String video_id, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        valuePairs.add(new BasicNameValuePair("video_id", video_id));
        valuePairs.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10 here, so the page count the screen receives refers to pages
        // of this size.
        valuePairs.add(new BasicNameValuePair("pagesize", "10"));
        // The list handler parses rows as VideoCommentEntity; the like call below parses a single
        // VideoEntity.
        BaseListHandler handler = new BaseListHandler<VideoCommentEntity>(context, App.WsMethod.getVideoCommentsList, valuePairs, VideoCommentEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addVideoLike(Context context, String video_id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        valuePairs.add(new BasicNameValuePair("video_id", video_id));
        BaseHandler handler = new BaseHandler<VideoEntity>(context, App.WsMethod.addVideoLike, valuePairs, VideoEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addVideoComments(Context context, String video_id, String comments, String reply_id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> valuePairs = new ArrayList<>();
        valuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        valuePairs.add(new BasicNameValuePair("video_id", video_id));
        valuePairs.add(new BasicNameValuePair("comments", comments));
        // reply_id is sent even when it is empty.
        valuePairs.add(new BasicNameValuePair("reply_id", reply_id));
        BaseHandler handler = new BaseHandler<VideoCommentEntity>(context, App.WsMethod.addVideoComments, valuePairs, VideoCommentEntity.class);
        // Of these three requests, only comment posting turns on showDialog.
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
