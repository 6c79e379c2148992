/*
 * Defines the MVP contract for the commodity tab. Model sends the product-detail and comment-list
 * requests through BaseHandler listeners. View receives the parsed product, the comment page, or a
 * failure signal. The abstract Presenter binds the two through BasePresenter's Model and View type
 * parameters.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.commodity;

import android.content.Context;

import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface CommodityContract {

    interface Model extends BaseModel {
        void getTProductdigitalByID(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener);

        /**
         * pageno is passed as a string; CommodityModel currently sends a fixed page instead of
         * this value.
         */
        void getTCommentList(Context context, String id, String pageno, BaseHandler.OnPushDataListener onPushDataListener);

    }

    interface View extends BaseView {
        void getTProductdigitalByID(ProductEntity entity);

        void getTCommentList(EvaluateEntity entity);

        /**
         * Called when the comment-list request reports an error, so the view can clear its list.
         */
        void getListFailure();

    }

    //管理View和Model的联系
    abstract class Presenter extends BasePresenter<Model, View> {


        abstract void getTProductdigitalByID(Context context, String id);

        abstract void getTCommentList(Context context, String id, String pageno);

        /**
         * Left empty: the commodity presenter does no work on start and waits for the fragment to
         * call its request methods.
         */
        @Override
        public void onStart() {

        }
    }
}
