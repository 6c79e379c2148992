/*
 * Passes view requests to the model and turns its listener results into view callbacks. A
 * successful list load forwards the entries and page count, and a failed one calls getListFailure.
 * A successful count change calls changeNumber; a failed one only shows the error message as a
 * toast, leaving the view unchanged.
 */
package com.wellerex.shoping.main.tab3;

import android.content.Context;

import com.wellerex.shoping.entity.WarehouseEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

/**
 * 仓库
 */
public class WarehousePresenter extends WarehouseContract.Presenter {

    @Override
    void getTShoppingcartList(Context context, String pageno) {
        mModel.getTShoppingcartList(context, pageno, new BaseListHandler.OnPushDataListener<List<WarehouseEntity>>() {
            @Override
            public void onPushDataEvent(List<WarehouseEntity> list, int pageCount, int recordCount, String errCode) {
                // recordCount and errCode are not used; only the entries and page count reach the
                // view.
                mView.getTShoppingcartList(list, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }

    @Override
    void delShoppingcartCount(Context context, String cartId) {
        mModel.delShoppingcartCount(context, cartId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                // The server result object is ignored; the view adjusts its own row data.
                mView.changeNumber();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // On failure the row keeps its old count and only the message is shown.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void addShoppingcartCount(Context context, String cartId) {
        mModel.addShoppingcartCount(context, cartId, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.changeNumber();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
