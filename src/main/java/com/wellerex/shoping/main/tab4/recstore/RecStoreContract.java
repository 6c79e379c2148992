/*
 * Defines the recommended-store screen's three layers. The Model fetches one page of invited
 * stores by page number. The View takes the rows, page count and store count, or a bare failure.
 * The Presenter joins the two.
 */
package com.wellerex.shoping.main.tab4.recstore;

import android.content.Context;

import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface RecStoreContract {

    //model层
    interface Model extends BaseModel {
        //获取推荐列表
        void getMyInviteShopList(Context mContext, String pageno, BaseHandler.OnPushDataListener listener);
    }

    //view层
    interface View extends BaseView {
        //获取推荐列表回调
        void getMyInviteShopList(List<RecStoreEntity.DatalistBean> list, int tp, String count);

        //失败回调
        void getListFailure();
    }

    //presenter层
    abstract class Presenter extends BasePresenter<Model, View> {
        //获取推荐列表
        abstract void getMyInviteShopList(Context mContext, String pageno);

        /**
         * Left empty; the first fetch comes from RecStoreActivity.onRefresh instead.
         */
        @Override
        public void onStart() {

        }
    }
}
