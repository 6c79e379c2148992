/*
 * Links view and model for store search. It forwards each request to the model and maps both
 * success and error onto the view's single getTShopList callback.
 */
package com.wellerex.shoping.main.tab2;

import android.content.Context;

import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class ShopCirclePresenter extends ShopCircleContract.Presenter {

    // 获取门店列表
    @Override
    void getTShopList(Context context, String keyword, String lat, String lng) {
        mModel.getTShopList(context, keyword, lat, lng, new BaseListHandler.OnPushDataListener<List<ShopEntity>>() {
            @Override
            public void onPushDataEvent(List<ShopEntity> data, int pageCount, int recordCount, String errCode) {
                // The list is passed on unchanged. pageCount, recordCount and errCode are ignored.
                mView.getTShopList(data);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Errors reach the view as a null list, which it treats as no stores found and
                // clears the map to the user's marker.
                mView.getTShopList(null);
            }
        });
    }
}
