/*
 * Forwards a product order page request to the model and turns the outcome into view calls: the
 * rows with their page count on success, or getListFailure on any error, which lets the screen
 * undo its page step.
 */
package com.wellerex.shoping.main.tab4.order;

import android.content.Context;

import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class OrderPresenter extends OrderContract.Presenter {
    @Override
    void getTProductOrderList(Context context, String pageno) {
        mModel.getTProductOrderList(context, pageno, new BaseListHandler.OnPushDataListener<List<ProductOrderEntity>>() {
            @Override
            public void onPushDataEvent(List<ProductOrderEntity> list, int pageCount, int recordCount, String errCode) {
                mView.getTProductOrderList(list, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }
}
