/*
 * Sits between the view and SearchShopModel. Each method forwards its request to mModel with an
 * anonymous listener that turns the handler's callbacks into calls on mView. Product results reach
 * the view with their page count, and product failures call getListFailure. Category results go
 * back together with the id that was requested.
 */
package com.wellerex.shoping.main.tab1.shop.searchShop;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class SearchShopPresenter extends SearchShopContract.Presenter {

    public SearchShopPresenter() {
    }

    @Override
    void getTProductdigitalList(Context context, String sort, String category_id, String sub_category_id, String low_amount, String high_amount, String keyword, String pageno) {
        mModel.getTProductdigitalList(context, sort, category_id, sub_category_id, low_amount, high_amount, keyword, pageno, new BaseListHandler.OnPushDataListener<List<ProductEntity>>() {
            @Override
            public void onPushDataEvent( List<ProductEntity> data, int pageCount, int recordCount, String errCode) {
                // Only data and pageCount reach the view; recordCount and errCode are dropped.
                mView.getTProductdigitalList(data, pageCount );
            }
            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg and errCode are not passed on, so the view only learns that the product
                // load failed.
                mView.getListFailure();
            }
        });
    }

    /**
     * id is final so the anonymous listener can capture it and hand it back with the data, letting
     * the view match the list to the id it asked for.
     */
    @Override
    void getTCategoryList(Context context,final String id) {
        mModel.getTCategoryList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent( List<CategoryEntity> data, int pageCount, int recordCount, String errCode) {
                mView.getTCategoryList(data,id);
            }

            // A failed category request makes no call on the view.
            @Override
            public void onPushError(String errMsg, String errCode) {
            }
        });
    }
}
