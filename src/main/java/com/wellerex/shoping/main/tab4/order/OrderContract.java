/*
 * Declares the three parts that BasePresenter.create builds from OrderActivity's type arguments: a
 * model that fetches one page by its number as a string, a view that takes the rows with the page
 * total or a failure, and a presenter between them whose onStart does nothing.
 */
package com.wellerex.shoping.main.tab4.order;

import android.content.Context;

import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the order centre's product order list (the number orders and after-sales have
 * their own fragments).
 */
public interface OrderContract {

    interface Model extends BaseModel {
        void getTProductOrderList(Context context, String pageno, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getTProductOrderList(List<ProductOrderEntity> list, int pageTotal);

        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTProductOrderList(Context context, String pageno);

        @Override
        public void onStart() {

        }
    }
}
