/*
 * Declares the MVP pieces for a paged product-comment list. The Model sends the request and
 * reports back through a listener. The Presenter, which holds a Model and a View, forwards each
 * result to the View's getTCommentList or getListFailure. onStart does nothing here, so loading
 * starts only when getTCommentList is called.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.evaluate;

import android.content.Context;

import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface EvaluateContract {
    interface Model extends BaseModel {
        void getTCommentList(Context context, String product_id, String pageno, BaseHandler.OnPushDataListener onPusLisener);
    }

    interface View extends BaseView {
        void getTCommentList(EvaluateEntity entity);
        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override public void onStart() { }
        abstract void getTCommentList(Context context, String product_id, String pageno);
    }
}
