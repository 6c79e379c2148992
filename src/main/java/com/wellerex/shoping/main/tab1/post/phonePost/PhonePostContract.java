/*
 * Ties the post list's model, view and presenter together. The Model issues the topic-list and
 * like requests. The View receives a page of posts with the total page count, a list error or a
 * like result. The Presenter sits between them, and its onStart does nothing.
 */
package com.wellerex.shoping.main.tab1.post.phonePost;

import android.content.Context;

import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface PhonePostContract {
    interface Model extends BaseModel {

        /**
         * All values, including pageno, are passed as strings; results arrive through the given
         * listener.
         */
        void getTopicList(Context context, String categoryId, String types, String keyword, String pageno, BaseListHandler.OnPushDataListener listener);

        void addTopicLike(Context context, String topicId, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        /**
         * pageTotal is the total number of pages the server reports, which the fragment uses to
         * stop load-more.
         */
        void getTopicList(List<PostEntity> list, int pageTotal);

        void getListError();

        void addTopicLike(PostEntity data);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {
        }

        abstract void getTopicList(Context context, String categoryId, String types, String keyword, String pageno);

        abstract void addTopicLike(Context context, String topicId);
    }
}
