/*
 * Turns view requests into model calls and routes each model callback back to the view. mModel and
 * mView are inherited from ShopContract.Presenter and must both be set before either method runs.
 * Product results pass the list and page count to the view, and product errors call
 * getListFailure. Category results are passed on together with the category ID that was requested.
 */
package com.wellerex.shoping.main.tab1.shop;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class ShopPresenter extends ShopContract.Presenter {
    @Override
    void getTProductdigitalList(Context context, String sort, String category_id, String sub_category_id, String low_amount, String high_amount, String pageno) {
        mModel.getTProductdigitalList(context, sort, category_id, sub_category_id, low_amount, high_amount, pageno, new BaseListHandler.OnPushDataListener<List<ProductEntity>>() {
            @Override
            public void onPushDataEvent(List<ProductEntity> productEntityList, int pageCount, int recordCount, String errCode) {
                // Only the list and pageCount reach the view; recordCount and errCode are dropped.
                mView.getTProductdigitalList(productEntityList, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg and errCode are not passed on, so the view only learns that the product
                // request failed.
                mView.getListFailure();
            }
        });
    }

    @Override
    void getTCategoryList(Context context, String category_id) {
        mModel.getTCategoryList(context, category_id , new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> categoryEntityList, int pageCount, int recordCount, String errCode) {
                // category_id is captured from the enclosing method's parameter, so the view gets
                // back the same ID that this request was made with.
                mView.getTCategoryList(categoryEntityList , category_id);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
            }
        });
    }

}
