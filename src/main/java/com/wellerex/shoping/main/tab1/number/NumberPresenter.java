/*
 * Sits between the number list view and NumberModel. Each method forwards the view's arguments to
 * the model with an anonymous listener, and that listener turns the handler's result into a single
 * call on mView. mModel and mView are inherited from the base presenter and are used directly, so
 * both must be in place before any of these methods runs.
 */
package com.wellerex.shoping.main.tab1.number;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class NumberPresenter extends NumberContract.Presenter {
    @Override
    void getTVipNumberList(Context context, String is_vip, String phone_rule, String brand_name, String province, String city, String sort_type, String min_amount, String max_amount, String include_number, String no_include_number, String last_number, String pageno) {
        mModel.getTVipNumberList(context, is_vip, phone_rule, brand_name, province, city, sort_type, min_amount, max_amount, include_number, no_include_number, last_number, pageno, new BaseListHandler.OnPushDataListener<List<NumberEntity>>() {
            @Override
            public void onPushDataEvent(List<NumberEntity> list, int pageCount, int recordCount, String errCode) {
                // Only the list and the page count reach the view. The record count and errCode are
                // dropped.
                mView.getTVipNumberList(list,pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed number query only tells the view that the list failed; the error text
                // and code are not passed on.
                mView.getListFaiture();
            }
        });
    }

    @Override
    void getTCategoryList(Context context, String id) {
        mModel.getTCategoryList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageCount, int recordCount, String errCode) {
                // The id the request was made with is handed back alongside the list, so each
                // reply carries the id it was requested for.
                mView.getTCategoryList(list,id);
            }

            // Category failures produce no view call at all, so the view receives nothing for a
            // failed request.
            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }

    @Override
    void getTCityList(Context context, String id) {
        mModel.getTCityList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int pageCount, int recordCount, String errCode) {
                mView.getTCityList(list);
            }

            // City failures are likewise dropped without reaching the view.
            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }
}
