package com.wellerex.shoping.main.tab1.number;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

/**
 * Passes model callbacks on to the view and keeps no state of its own.
 */
public class NumberPresenter extends NumberContract.Presenter {
    @Override
    void getTVipNumberList(Context context, String is_vip, String phone_rule, String brand_name, String province, String city, String sort_type, String min_amount, String max_amount, String include_number, String no_include_number, String last_number, String pageno) {
        mModel.getTVipNumberList(context, is_vip, phone_rule, brand_name, province, city, sort_type, min_amount, max_amount, include_number, no_include_number, last_number, pageno, new BaseListHandler.OnPushDataListener<List<NumberEntity>>() {
            @Override
            public void onPushDataEvent(List<NumberEntity> list, int totalRecord, int totalPage, String msg) {
                // Only the list and the total record count reach the view. The page count and
                // message are dropped.
                mView.getTVipNumberList(list,totalRecord);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFaiture();
            }
        });
    }

    @Override
    void getTCategoryList(Context context, String id) {
        mModel.getTCategoryList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int i, int i1, String s) {
                // The requested id goes back with the list so the view can match the list to the
                // item it asked about.
                mView.getTCategoryList(list,id);
            }

            // A failure here produces no view callback.
            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }

    @Override
    void getTCityList(Context context, String id) {
        mModel.getTCityList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> list, int i, int i1, String s) {
                mView.getTCityList(list);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }
}
