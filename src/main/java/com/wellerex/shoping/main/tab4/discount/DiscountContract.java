/*
 * Sets out the coupon-list MVP contract. The presenter takes a status, an amount and a page number
 * as text. The model reports a list of DiscountEntity through a BaseListHandler listener, and the
 * view receives the rows and the page count, or a bare failure signal.
 */
package com.wellerex.shoping.main.tab4.discount;

import android.content.Context;

import com.wellerex.shoping.entity.DiscountEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface DiscountContract {
    abstract class Presenter extends BasePresenter<Model,View>{
        @Override public void onStart() {}
        /**
         * amount is passed to the request unchanged; DiscountFragment always sends an empty
         * string.
         */
        abstract void getCouponList(Context context, String status, String amount, String pageno);
    }
    interface Model extends BaseModel{
        void getCouponList(Context context, String status, String amount, String pageno, BaseListHandler.OnPushDataListener<List<DiscountEntity>> listener);
    }
    interface View extends BaseView{
        /**
         * page is the page count, which the fragment keeps as its load-more limit.
         */
        void getCouponList(List<DiscountEntity> data, int page);
        void getListFailure();
    }
}
