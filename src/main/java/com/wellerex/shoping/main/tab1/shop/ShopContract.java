/*
 * Declares how the shop screen, its presenter and its model talk: the Model fetches products and
 * categories and reports back through a BaseListHandler.OnPushDataListener, the Presenter exposes
 * the same two requests without the listener, and the View receives a product page with its page
 * total, a failure, or a category list.
 */
package com.wellerex.shoping.main.tab1.shop;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface ShopContract {

    interface Model extends BaseModel {


        /**
         * Every argument is a string, including the page number.
         */
        void getTProductdigitalList(Context mContext, String sort_type, String category_id, String sub_category_id,
                                    String low_amount, String high_amount, String pageno, BaseListHandler.OnPushDataListener listener);

        void getTCategoryList(Context mContext, String id, BaseListHandler.OnPushDataListener listener);


    }

    interface View extends BaseView {


        void getTProductdigitalList(List<ProductEntity> list, int pageTotal);

        void getListFailure();

        /**
         * categoryIndex carries the id that was requested; ShopActivity decides by its own field
         * instead.
         */
        void getTCategoryList(List<CategoryEntity> subList, String categoryIndex);
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getTProductdigitalList(Context mContext, String sort_type, String category_id, String sub_category_id,
                         String low_amount, String high_amount, String pageno);

        abstract void getTCategoryList(Context mContext, String id);

        @Override
        public void onStart() {

        }
    }

}
