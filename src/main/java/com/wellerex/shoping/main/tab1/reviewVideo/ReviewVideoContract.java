/*
 * Declares the review video screen's three roles. The model issues the list, category and like
 * requests with listeners, and the presenter starts them from screen values. The view receives
 * pages, failures, categories and like results, and the presenter's onStart does nothing.
 */
package com.wellerex.shoping.main.tab1.reviewVideo;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface ReviewVideoContract {

    interface Model extends BaseModel {
        void getVideoList(Context mContext, String category_id, String keyword, String pageno, BaseListHandler.OnPushDataListener mListener);
        void getTCategoryList(Context mContext, BaseListHandler.OnPushDataListener mListener);
        void addVideoLike(Context mContext,String id, BaseHandler.OnPushDataListener mListener);
    }

    interface View extends BaseView {
        /**
         * pageTotal is the page count the screen compares its page number with before asking for
         * more.
         */
        void getVideoList(List<VideoEntity> result, int pageTotal);
        /**
         * Called when a list request fails. The view uses its refresh state to choose between
         * clearing the list and stepping back a page.
         */
        void getListFailure();
        void getTCategoryList(List<CategoryEntity> result);
        void addVideoLike(VideoEntity result);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Paging values are strings and pass unchanged into the request parameters.
         */
        abstract void getVideoList(Context context, String category_id, String keyword, String pageno);
        abstract void getTCategoryList(Context context);
        abstract void addVideoLike(Context context, String id);

        @Override
        public void onStart() {
        }
    }

}
