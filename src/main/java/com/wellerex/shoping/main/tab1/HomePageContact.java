/*
 * Defines the home screen's model, view and presenter contract. The model starts each request with
 * a Context and a listener, and the presenter declares a matching method that takes only a
 * Context. The view receives results through callbacks named after those requests. Five requests
 * return lists; addTopicLike returns one post.
 */
package com.wellerex.shoping.main.tab1;

import android.content.Context;

import com.wellerex.shoping.entity.BannerEntity;
import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * 首页
 */

public interface HomePageContact {
    interface View extends BaseView {
        void getTBannerList(List<BannerEntity> list);
        /**
         * total is the count reported with the number list; HomePageActivity does not use it.
         */
        void getTVipNumberList(List<NumberEntity> list,int total);
        void getVideoList(List<VideoEntity> list);
        void getTopicList(List<PostEntity> list);
        void addTopicLike(PostEntity entity);
        void getTNewsList(List<InformationEntity> list);
    }

    interface Model extends BaseModel {
        /**
         * List requests take a BaseListHandler listener.
         */
        void getTBannerList(Context context,BaseListHandler.OnPushDataListener loginListener);
        void getTVipNumberList(Context context,BaseListHandler.OnPushDataListener listener);
        void getVideoList(Context context, BaseListHandler.OnPushDataListener listener);
        void getTopicList(Context context, BaseListHandler.OnPushDataListener listener);
        /**
         * The like request takes a BaseHandler listener, because it returns one PostEntity, not a
         * list.
         */
        void addTopicLike(Context context,String id, BaseHandler.OnPushDataListener listener);
        void getTNewsList(Context context,BaseListHandler.OnPushDataListener listener);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTBannerList(Context context);
        abstract void getTVipNumberList(Context context);
        abstract void getVideoList(Context context);
        abstract void getTopicList(Context context);
        abstract void addTopicLike(Context context,String id);
        abstract void getTNewsList(Context context);

        /**
         * Left empty, so the presenter does nothing when it starts.
         */
        @Override
        public void onStart() {

        }
    }
}
