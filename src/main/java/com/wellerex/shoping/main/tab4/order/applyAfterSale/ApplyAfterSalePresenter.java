/*
 * Sends the after-sales request and treats a reply with data, or an error carrying code "0", as
 * success, which makes the view close its screen. Any other error only shows the server's message,
 * so the form stays open for another try.
 */
package com.wellerex.shoping.main.tab4.order.applyAfterSale;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class ApplyAfterSalePresenter extends ApplyAfterSaleContract.Presenter {
    @Override
    void addSaleReturn(Context context, String order_id, String order_detail_id, String reason, String contents) {
        mModel.addSaleReturn(context, order_id, order_detail_id, reason, contents, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.addSaleReturn();
            }

            // A reply without data comes here with code "0": that is a success too.
            @Override
            public void onPushError(String errMsg, String errCode) {
                if (errCode.equals("0")) {
                    mView.addSaleReturn();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }
}
