/*
 * Declares the MVP roles for one after-sale detail: the model fetches a record by order id, order
 * detail id and return number, the view receives the single entity, and the presenter connects
 * them with no work at start.
 */
package com.wellerex.shoping.main.tab4.order.afterSaleDetails;

import android.content.Context;

import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface AfterSaleDetailsContract {

    interface Model extends BaseModel {
        void saleReturnOrderDetailID(Context context, String order_id,String order_detail_id,String sales_return_no, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void saleReturnOrderDetailID(SaleReturnEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void saleReturnOrderDetailID(Context context,String order_id,String order_detail_id,String sales_return_no);
        @Override
        public void onStart() {

        }
    }
}
