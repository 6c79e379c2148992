package com.wellerex.shoping.main.tab1.post.issuePost;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * MVP contract for this screen. Presenter.upload sends one Base64 image, and View.upload receives
 * its local path with the URL the server returns for it.
 */
public interface IssuePostContract {
    interface Model extends BaseModel {
        void addTopic(Context mContext, String category_id, String title, String contents, String pic_url, BaseHandler.OnPushDataListener onPushDataListener);
        void upload(Context mContext, String mDataStr, BaseHandler.OnPushDataListener onPushDataListener);
    }

    interface View extends BaseView {
        void addTopic();
        void upload(String path, String pic_url);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        /**
         * pic_url is the ';'-joined list of upload URLs and may be empty.
         */
        abstract void addTopic(Context mContext, String category_id, String title, String contents, String pic_url);
        abstract void upload(Context mContext, String mDataStr, String path);
    }
}
