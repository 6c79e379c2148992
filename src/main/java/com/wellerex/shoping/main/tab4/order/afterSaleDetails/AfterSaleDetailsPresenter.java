/*
 * Connects the detail model to the view: a success passes the record straight to the view, while a
 * failure only shows a short toast with the server's message.
 */
package com.wellerex.shoping.main.tab4.order.afterSaleDetails;

import android.content.Context;

import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class AfterSaleDetailsPresenter extends AfterSaleDetailsContract.Presenter {
    @Override
    void saleReturnOrderDetailID(Context context, String order_id, String order_detail_id, String sales_return_no) {
        mModel.saleReturnOrderDetailID(context,order_id,order_detail_id,sales_return_no,new BaseHandler.OnPushDataListener<SaleReturnEntity>(){
            @Override
            public void onPushDataEvent(SaleReturnEntity entity, String errCode) {
                mView.saleReturnOrderDetailID(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // The view gets no call on failure, so the screen keeps its empty layout.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
