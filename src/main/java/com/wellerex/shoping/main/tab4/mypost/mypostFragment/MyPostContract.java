/*
 * Declares the roles of the published-posts list. The view receives a page of PostEntity items
 * with the page count, a list error, or a delete confirmation. The model sends list and delete
 * requests with string arguments and a handler listener. The presenter takes the same requests
 * without the listener and routes the results to the view; its onStart does nothing.
 */
package com.wellerex.shoping.main.tab4.mypost.mypostFragment;

import android.content.Context;

import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface MyPostContract {

    interface View extends BaseView {

        void getTopicList(List<PostEntity> list, int pageTotal);

        void getListError();

        void deleteTopic();

    }

    interface Model extends BaseModel {

        /**
         * isMypost and pageno are sent as form values. MyPostFragment passes "1" and the current
         * page number.
         */
        void getTopicList(Context context, String isMypost, String pageno, BaseListHandler.OnPushDataListener onPushDataListener);

        void deleteTopic(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener);

    }


    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getTopicList(Context context, String isMypost, String pageno);

        abstract void deleteTopic(Context context, String id);

        @Override
        public void onStart() {

        }
    }

}
