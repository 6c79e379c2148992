/*
 * Connects the commodity fragment to its model: each request is sent through mModel, and an
 * anonymous listener reports the result to mView. A failed product load is ignored, while a failed
 * comment load tells the view to show its empty state.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.commodity;

import android.content.Context;

import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class CommodityPresenter extends CommodityContract.Presenter {

    @Override
    void getTProductdigitalByID(Context context, String id) {
        mModel.getTProductdigitalByID(context, id, new BaseHandler.OnPushDataListener<ProductEntity>() {
            @Override
            public void onPushDataEvent(ProductEntity entity, String errCode) {
                mView.getTProductdigitalByID(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
            }
        });

    }

    /**
     * 获取商品评价列表
     */
    @Override
    void getTCommentList(Context context, String id, String pageno) {
        mModel.getTCommentList(context, id, pageno, new BaseHandler.OnPushDataListener<EvaluateEntity>() {
            @Override
            public void onPushDataEvent(EvaluateEntity entity, String errCode) {
                mView.getTCommentList(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }

}
