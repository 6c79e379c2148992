/*
 * Defines the point screen's three layers. The Model fetches one page of point records for a page
 * number. The View receives the list with its page count and point total, or a bare failure
 * signal. The Presenter joins the two.
 */
package com.wellerex.shoping.main.tab4.point;

import android.content.Context;

import com.wellerex.shoping.entity.PointEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface PointContract {

    //model层
    interface Model extends BaseModel {
        //获取我的积分列表
        void getMyPointList(Context mContext, String pageno, BaseHandler.OnPushDataListener listener);
    }

    //view层
    interface View extends BaseView {
        //获取我的积分列表成功回调
        void getMyPointList(List<PointEntity.DatalistBean> list, int tp, String point);
        //失败回调
        void getListFailure();
    }

    //presenter层
    abstract class Presenter extends BasePresenter<Model, View> {
        //获取我的积分列表
        abstract void getMyPointList(Context mContext, String pageno);

        /**
         * Left empty; the first fetch comes from PointActivity.onRefresh instead.
         */
        @Override
        public void onStart() {

        }
    }
}
