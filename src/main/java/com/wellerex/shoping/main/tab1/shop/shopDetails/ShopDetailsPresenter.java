/*
 * Forwards the detail screen's actions to mModel and passes results back to mView through
 * anonymous listeners, one per request. The four requests handle errors differently: a failed
 * product load is ignored, a collection error with code "0" is treated as success, and cart and
 * attribute errors show errMsg as a short toast.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails;

import android.content.Context;

import com.wellerex.shoping.entity.ModelEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class ShopDetailsPresenter extends ShopDetailsContract.Presenter{
    @Override
    void getTProductdigitalByID(Context context, String id) {
        // onPushError is empty, so a failed product load changes nothing in the view and shows no
        // message.
        mModel.getTProductdigitalByID(context, id, new BaseHandler.OnPushDataListener<ProductEntity>() {
            @Override
            public void onPushDataEvent(ProductEntity productEntity, String errCode) {
                mView.getTProductdigitalByID(productEntity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
            }
        });
    }


    @Override
    void getTaddCollection(Context context, String follow) {
        mModel.getTaddCollection(context, follow, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.getTaddCollection();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error callback carrying code "0" triggers the same view callback as a
                // success. Any other code shows the server message instead. errCode must be
                // non-null here, because equals is called on it.
                if (errCode.equals("0")){
                    mView.getTaddCollection();
                }else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void addTShoppingcart(Context context, boolean isBuy, String productID, String number, String product_attribute_value) {
        mModel.addTShoppingcart(context, productID, number, product_attribute_value, new BaseHandler.OnPushDataListener<ShopEntity>() {
            @Override
            public void onPushDataEvent(ShopEntity shopEntity, String errCode) {
                mView.addTShoppingcart(shopEntity,isBuy);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getProductAttribute(Context context, String productID, String attribute) {
        mModel.getProductAttribute(context, productID, attribute, new BaseHandler.OnPushDataListener<ModelEntity>() {
            @Override
            public void onPushDataEvent(ModelEntity entity, String errCode) {
                mView.getProductAttribute(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
