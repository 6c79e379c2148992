/*
 * Defines the screen's MVP contract. The model takes every filter value as a string plus a
 * listener that pushes results back. The presenter offers the same requests without the listener,
 * and the view receives product pages, a list failure and category lists.
 */
package com.wellerex.shoping.main.tab1.shop.searchShop;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface SearchShopContract {
    /**
     * Callbacks that the presenter invokes with results.
     */
    interface View extends BaseView {
        /**
         * 初始化adapter数据
         *
         * @param list
         */
        void getTProductdigitalList(List<ProductEntity> list, int pageTotal);

        /**
         * 获取商品列表失败
         */
        void getListFailure();

        /**
         * 获取分类
         *
         * @param list
         */
        void getTCategoryList(List<CategoryEntity> list, String parentid);
    }

    /**
     * The data layer; results are delivered through the supplied listener instead of return
     * values.
     */
    interface Model extends BaseModel {

        /**
         * 获取商品列表
         *
         * @param context
         * @param listener
         */
        void getTProductdigitalList(Context context,  String sort_type,
                                    String category_id, String sub_category_id, String low_amount,
                                    String high_amount, String keyword, String pageno, BaseListHandler.OnPushDataListener listener);

        /**
         * 获取分类
         *
         * @param context parentid
         */
        void getTCategoryList(Context context, String parentid, BaseListHandler.OnPushDataListener tOnDataListener);
    }

    /**
     * Base for the search presenter, typed on this Model and View.
     */
    abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Nothing is started here; all requests are made through the two abstract methods.
         */
        @Override
        public void onStart() {

        }

        /**
         * 请求商品数据
         *
         * @param context
         */
        abstract void getTProductdigitalList(Context context,  String sort_type,
                                             String category_id, String sub_category_id, String low_amount,
                                             String high_amount, String keyword, String pageno);


        /**
         * 加载分类列表
         *
         * @param context
         * @param parentid
         */
        abstract void getTCategoryList(Context context, String parentid);
    }
}
