/*
 * Ties a model that loads number listings, category lists and cities to a view that receives them,
 * through an abstract presenter. Each presenter method mirrors a model method without the trailing
 * BaseListHandler.OnPushDataListener, the listener through which the model delivers data. Listing
 * results reach the view with a page total, and failures go to getListFaiture.
 */
package com.wellerex.shoping.main.tab1.number;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the number list and its filters (operators, provinces and cities).
 */
public interface NumberContract {

    interface Model extends BaseModel {
        /**
         * All twelve filter arguments, pageno included, are strings in a fixed order; since they
         * share one type, swapping two still compiles, so call sites must match this order
         * exactly.
         */
        void getTVipNumberList(Context context, String is_vip, String phone_rule, String brand_name, String province, String city, String sort_type, String min_amount, String max_amount, String include_number, String no_include_number, String last_number, String pageno, BaseListHandler.OnPushDataListener listener);

        void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener listener);

        void getTCityList(Context context, String id, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        /**
         * The rows come with the page total as an int, which the view can compare with the page it
         * asked for to decide whether to load more.
         */
        void getTVipNumberList(List<NumberEntity> list, int pageTotal);

        void getListFaiture();

        /**
         * The type string travels with the list, so one callback can carry several kinds of
         * category list, distinguished by that value.
         */
        void getTCategoryList(List<CategoryEntity> list, String type);

        void getTCityList(List<CategoryEntity> list);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTVipNumberList(Context context, String is_vip, String phone_rule, String brand_name, String province, String city, String sort_type, String min_amount, String max_amount, String include_number, String no_include_number, String last_number, String pageno);

        abstract void getTCategoryList(Context context, String id);

        abstract void getTCityList(Context context, String id);

        /**
         * Left empty, so starting the presenter does nothing; loading begins only when one of the
         * load methods is called.
         */
        @Override
        public void onStart() {

        }
    }
}
