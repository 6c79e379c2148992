/*
 * Declares the three MVP roles for the paged after-sale list: the model starts a request for one
 * page and reports through a list listener, the view receives either a page of entities with the
 * page total or a failure call, and the presenter joins them.
 */
package com.wellerex.shoping.main.tab4.order.afterSale;

import android.content.Context;

import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface AfterSaleContract {

    interface Model extends BaseModel {
        void saleReturnList(Context context,String pageno, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void saleReturnList(List<SaleReturnEntity> products, int pageTotal);
        void getListFaiture();

    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void saleReturnList(Context context, String pageno);

        @Override
        public void onStart() {

        }
    }
}
