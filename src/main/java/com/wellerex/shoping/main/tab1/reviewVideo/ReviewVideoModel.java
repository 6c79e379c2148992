/*
 * Builds and sends the three review video requests as name-value parameter lists. Each method
 * creates a handler for one service method and entity type, attaches the caller's listener, and
 * starts it. The list and category requests use the list handler, and the like uses the
 * single-object handler. The list and like requests carry the user id from stored preferences; the
 * category request sends only a fixed id.
 */
package com.wellerex.shoping.main.tab1.reviewVideo;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ReviewVideoModel implements ReviewVideoContract.Model {

    @Override
    public void getVideoList(Context mContext, String category_id, String keyword, String pageno, BaseListHandler.OnPushDataListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from preferences at call time, so it reflects the current login
        // state.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("category_id", category_id));
        // Sent as given: an empty field sends an empty keyword, and an empty category_id goes with
        // the "all" entry.
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10 per request; the screen only changes the page number.
        params.add(new BasicNameValuePair("pagesize", "10"));

        BaseListHandler mHandler = new BaseListHandler<>(mContext, App.WsMethod.getVideoList, params, VideoEntity.class);
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }

    @Override
    public void getTCategoryList(Context mContext, BaseListHandler.OnPushDataListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The category list is requested with a fixed id of 2000 and no user id.
        params.add(new BasicNameValuePair("id", "2000"));

        BaseListHandler mHandler = new BaseListHandler<>(mContext, App.WsMethod.getTCategoryList, params, CategoryEntity.class);
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }

    @Override
    public void addVideoLike(Context mContext, String id, BaseHandler.OnPushDataListener mListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("video_id", id));

        // The reply is parsed as a VideoEntity, whose like flag and count the screen copies onto
        // the tapped row.
        BaseHandler mHandler = new BaseHandler<>(mContext, App.WsMethod.addVideoLike, params, VideoEntity.class);
        mHandler.setOnPushDataListener(mListener);
        mHandler.Start();
    }
}
