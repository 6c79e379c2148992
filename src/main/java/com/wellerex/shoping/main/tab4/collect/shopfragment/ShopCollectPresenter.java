/*
 * Connects ShopCollectFragment to its model by requesting one page. On success it passes the
 * parsed CollectEntity to the view unchecked, and the view treats null as failure. On error it
 * sends a failure signal, dropping the message and code.
 */
package com.wellerex.shoping.main.tab4.collect.shopfragment;

import android.content.Context;

import com.wellerex.shoping.entity.CollectEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class ShopCollectPresenter extends ShopCollectContract.Presenter {
    @Override
    void getTProductdigitalList(Context context, String pageno) {
        mModel.getTProductdigitalList(context, pageno, new BaseHandler.OnPushDataListener<CollectEntity>() {
            @Override
            public void onPushDataEvent(CollectEntity data, String errCode) {
                mView.getTProductdigitalList(data);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
            
        });
    }
}
