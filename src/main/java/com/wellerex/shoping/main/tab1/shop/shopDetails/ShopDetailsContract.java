/*
 * Declares the three roles of the product detail screen: the Presenter takes a context plus
 * request arguments, the Model runs each request and reports through a
 * BaseHandler.OnPushDataListener, and the View receives the parsed entity in a callback named
 * after the request.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails;

import android.content.Context;

import com.wellerex.shoping.entity.ModelEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface ShopDetailsContract {

    /**
     * onStart does nothing. The four request methods are package-private and abstract, so only a
     * subclass in this package can implement them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {}

        abstract void getTProductdigitalByID(Context context, String id);//商品信息
        abstract void getTaddCollection(Context context, String id);//商品收藏
        abstract void addTShoppingcart(Context context, boolean isBuy, String id, String number, String chose_attr_value);//加入购物车
        abstract void getProductAttribute(Context context, String id, String chose_attr_value);//获取商品属性
    }

    interface View extends BaseView {
        void getTProductdigitalByID(ProductEntity msg);
        void getTaddCollection();
        /**
         * isBuy is passed back with the result so the view can decide whether to open settlement.
         */
        void addTShoppingcart(ShopEntity item, boolean isBuy);//加入购物车
        void getProductAttribute(ModelEntity msg);
    }

    interface Model extends BaseModel {
        void getTProductdigitalByID(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener);
        void getTaddCollection(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener);
        /**
         * The model call takes no isBuy flag, so the presenter has to keep it in order to pass it
         * to the view callback.
         */
        void addTShoppingcart(Context context, String id, String number,  String chose_attr_value, BaseHandler.OnPushDataListener onPushDataListener);//加入购物车
        void getProductAttribute(Context context, String id,  String chose_attr_value, BaseHandler.OnPushDataListener onPushDataListener);//获取商品属性
    }
}
