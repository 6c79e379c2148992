/*
 * Declares the three roles of the hot-topics screen. The view receives topic pages, followed
 * plates and like results. The model sends the matching requests and reports back through handler
 * listeners, and the presenter joins the two. The presenter's methods are package-private, so only
 * code in this package, such as HotFragment, can call them.
 */
package com.wellerex.shoping.main.tab1.post.hotFragment;

import android.content.Context;

import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface HotContract {

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }

        /**
         * pageno is passed as a string, so callers convert their int page counter before calling.
         */
        abstract void getTopicList(Context context, String keyword, String pageno);

        abstract void getFollowCategoryList(Context context);

        abstract void addTopicLike(Context context, String topic_id);

    }

    interface Model extends BaseModel {

        void getTopicList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener);

        void getFollowCategoryList(Context context, BaseListHandler.OnPushDataListener listener);

        void addTopicLike(Context context, String topic_id, BaseHandler.OnPushDataListener listener);

    }

    interface View extends BaseView {

        void getTopicList(List<PostEntity> list, int pageTotal);

        void getListError();

        void getFollowCategoryList(List<PlateEntity> list, int num);

        void getFollowListError();

        void addTopicLike(PostEntity entity);

    }
}
