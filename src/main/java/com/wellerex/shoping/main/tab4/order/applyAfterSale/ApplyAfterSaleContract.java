/*
 * The model sends the order id, the order detail id, a reason and a description, and reports
 * through a BaseHandler listener. The view's addSaleReturn carries no data and only signals
 * success, and the presenter's onStart does nothing.
 */
package com.wellerex.shoping.main.tab4.order.applyAfterSale;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * MVP contract for applying for after-sales on one product line of an order.
 */
public interface ApplyAfterSaleContract {

    interface Model extends BaseModel {
        void addSaleReturn(Context context, String order_id, String order_detail_id, String reason, String contents, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void addSaleReturn();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addSaleReturn(Context context, String order_id, String order_detail_id, String reason, String contents);

        @Override
        public void onStart() {

        }
    }
}
