/*
 * Declares the view, presenter and model roles for the flow-charge record list: the activity asks
 * the presenter for a page, the presenter asks the model, and results come back through the View
 * callbacks.
 */
package com.wellerex.shoping.main.tab1.flowCharge.flowRecord;

import android.content.Context;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * { 流量充值记录 }
 */

public interface FlowRecordContract {

    /**
     * { 接口 }
     */
    public interface Model extends BaseModel {

        /**
         * FlowRecord
         */
        void getTOrderList(Context context, String pageno, BaseListHandler.OnPushDataListener listener);
    }

    /**
     * { 接口 }
     */
    public interface View extends BaseView {

        /**
         * PageTotal is the page count the activity compares with pageno to stop load-more.
         */
        void getTOrderList(List<ChargeEntity> list, int PageTotal);

        /**
         * Called on any request error; no message or code is passed along.
         */
        void getListFailure();
    }

    /**
     * { 抽象 Presenter }
     */
    public abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Nothing is loaded on start; loading begins only when getTOrderList is called.
         */
        @Override
        public void onStart() { }

        /**
         * FlowRecord
         */
        abstract void getTOrderList(Context context, String pageno);

    }

}
