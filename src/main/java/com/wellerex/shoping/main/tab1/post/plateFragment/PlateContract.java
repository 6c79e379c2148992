/*
 * Declares the pieces of a paged plate list that supports following a plate. The Model takes
 * request arguments plus a handler listener. The Presenter forwards the fragment's calls to the
 * Model. The View receives one of three things: a page of plates with totals, a list failure, or a
 * follow success.
 */
package com.wellerex.shoping.main.tab1.post.plateFragment;

import android.content.Context;

import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface PlateContract {


    interface Model extends BaseModel {

        void getTopicCategoryList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener);

        void addCategoryFollow(Context context, String category_id, BaseHandler.OnPushDataListener listener);
    }

    /**
     * onStart does nothing here; loading begins only when the view calls getTopicCategoryList.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * These abstract methods are package-private, so only callers in this package can invoke
         * them.
         */
        abstract void getTopicCategoryList(Context context, String keyword, String pageno);

        abstract void addCategoryFollow(Context context, String category_id);

        @Override
        public void onStart() {

        }
    }

    interface View extends BaseView {

        /**
         * PageTotal caps load-more paging, and dataTotal is the overall record count shown in the
         * header.
         */
        void getTopicCategoryList(List<PlateEntity> data, int PageTotal, int dataTotal);

        void getListError();

        void addCategoryFollow();
    }
}
