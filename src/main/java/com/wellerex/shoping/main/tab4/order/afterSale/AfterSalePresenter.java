/*
 * Links the after-sale list model and view: each call asks the model for one page and forwards the
 * outcome to the view.
 */
package com.wellerex.shoping.main.tab4.order.afterSale;

import android.content.Context;

import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class AfterSalePresenter extends AfterSaleContract.Presenter {
    @Override
    void saleReturnList(Context context, String pageno) {
        mModel.saleReturnList(context,pageno, new BaseListHandler.OnPushDataListener<List<SaleReturnEntity>>() {
            @Override
            public void onPushDataEvent(List<SaleReturnEntity> entities, int pageCount, int recordCount, String errCode) {
                // Only the entities and page count reach the view; the record count and error code
                // are dropped.
                mView.saleReturnList(entities, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFaiture();
            }
        });

    }
}
