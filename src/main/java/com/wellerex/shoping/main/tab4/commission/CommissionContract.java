/*
 * Sets out the commission-list MVP contract. The presenter takes a page number as text, the model
 * hands the raw CommissionEntity to a BaseHandler listener, and the view receives the rows, the
 * page count and the total, or a bare failure signal.
 */
package com.wellerex.shoping.main.tab4.commission;

import android.content.Context;

import com.wellerex.shoping.entity.CommissionEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface CommissionContract {
    abstract class Presenter extends BasePresenter<Model,View>{
        @Override public void onStart() {}
        /**
         * The page number is text because the model sends it unchanged as a request parameter.
         */
        abstract void getMyCommissionList(Context context, String pageno);
    }
    interface Model extends BaseModel{
        void getMyCommissionList(Context context, String pageno, BaseHandler.OnPushDataListener<CommissionEntity> listener);
    }
    interface View extends BaseView{
        void getMyCommissionList(List<CommissionEntity.DatalistBean> datalist, int page, String totalAmount);
        void getListFailure();
    }
}
