/*
 * Forwards page requests from the view to the model and turns the model's listener callbacks into
 * view calls.
 */
package com.wellerex.shoping.main.tab4.joinStore;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class JoinStorePresenter extends JoinStoreContract.Presenter {

    @Override
    void getTShopList(Context mContext, String pageno) {
        mModel.getTShopList(mContext, pageno, new BaseListHandler.OnPushDataListener<List<ShopEntity>>() {
            @Override
            public void onPushDataEvent(List<ShopEntity> list, int pageCount, int recordCount, String errCode) {
                // The page count becomes the view's pageTotal, while the record count and error
                // code are not used.
                mView.getTShopList(list, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // The error message and code are dropped, so the view only learns that the request
                // failed.
                mView.getListFailure();
            }
        });
    }
}
