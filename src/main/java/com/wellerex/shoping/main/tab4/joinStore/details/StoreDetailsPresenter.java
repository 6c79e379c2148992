/*
 * Forwards the shop lookup to the model. On success the parsed ShopEntity goes to the view; on any
 * error only a toast with the message is shown. Unlike the update path in AddStore2Presenter, no
 * errCode is treated as success.
 */
package com.wellerex.shoping.main.tab4.joinStore.details;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class StoreDetailsPresenter extends StoreDetailsContract.Presenter {





    @Override
    void getTShopByID(Context context, String id) {
        mModel.getTShopByID(context, id, new BaseHandler.OnPushDataListener< ShopEntity>() {
            @Override
            public void onPushDataEvent(ShopEntity JsonData, String errCode) {
                mView.getTShopByID(JsonData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
