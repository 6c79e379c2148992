/*
 * Defines the MVP roles for my replies list. The model fetches one page of my topic comments and
 * deletes a comment by id. The view gets each page with the total page count, a list-error call or
 * a delete confirmation.
 */
package com.wellerex.shoping.main.tab4.mypost.replyFragment;

import android.content.Context;

import com.wellerex.shoping.entity.ReplyEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for my replies: the posts I commented on with my comments, and deleting one.
 */
public interface ReplyContract {

    interface Model extends BaseModel {
        /**
         * pageno is passed as a string and is 1-based, as the fragment uses it.
         */
        void getMyTopicCommentsList(Context context, String pageno, BaseListHandler.OnPushDataListener listener);

        void delTopicComments(Context context, String id, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        /**
         * pageTotal lets the view decide when to stop loading more pages.
         */
        void getMyTopicCommentsList(List<ReplyEntity> list, int pageTotal);

        /**
         * Carries no message, so the view must work out the failure from its own state.
         */
        void getListError();

        void delTopicComments();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getMyTopicCommentsList(Context context, String pageno);

        abstract void delTopicComments(Context context, String id);

        @Override
        public void onStart() {

        }
    }
}
