/*
 * Defines the MVP roles for the card list. The Model starts a request and reports to a BaseHandler
 * listener, and the View receives either one page (rows, total pages tp and count) or a bare
 * failure. The Presenter links the two.
 */
package com.wellerex.shoping.main.tab4.performance.card;

import android.content.Context;

import com.wellerex.shoping.entity.CardEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface CardContract {

    interface Model extends BaseModel {
        void getTAuthenticationList(Context mContext,String isAllShop,String app_user_id, String keyword,String pageno, BaseHandler.OnPushDataListener onPushDataListener);
    }

    interface View extends BaseView {
        /**
         * tp is the total page count used to stop load-more, and count is the overall total shown
         * beside the list.
         */
        void getTAuthenticationList(List<CardEntity.DatalistBean> data, int tp,String count);
        void getListFailure();
    }

    /**
     * onStart is given an empty body here, so a concrete presenter only has to implement the list
     * request.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {}
        abstract void getTAuthenticationList(Context mContext,String isAllShop,String app_user_id, String keyword, String pageno);

    }
}
