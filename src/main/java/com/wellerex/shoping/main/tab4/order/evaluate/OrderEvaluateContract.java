/*
 * Declares the view, presenter and model roles for the review screen. The presenter turns each
 * model result, delivered through an OnPushDataListener, into a view callback: upload for each
 * photo URL and addTComment when the review is accepted.
 */
package com.wellerex.shoping.main.tab4.order.evaluate;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface OrderEvaluateContract {

    interface View extends BaseView {
        /**
         * The path tells the view which photo the returned URL belongs to.
         */
        void upload(String path, String picUrl);

        void addTComment();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        /**
         * fileContent is the image encoded as a base64 string; path, its file, comes back with the
         * URL.
         */
        abstract void upload(Context context, String fileContent, String path);

        /**
         * Every field is a string, including the score, and each is passed to the model as given.
         */
        abstract void addTComment(Context context, String orderId, String product_id, String contents, String score, String pic_url);
    }

    interface Model extends BaseModel {

        /**
         * No path is passed here; the presenter keeps the path in its listener so it can hand it
         * back with the URL.
         */
        void upload(Context context, String fileContent, BaseHandler.OnPushDataListener listener);

        void addTComment(Context context, String orderId, String product_id, String contents, String score, String pic_url, BaseHandler.OnPushDataListener listener);
    }
}
