/*
 * Declares the contract for the followed-number list: the Model fetches one page by page number,
 * the Presenter relays the result, and the View receives either the rows with the total page count
 * or a bare failure signal.
 */
package com.wellerex.shoping.main.tab4.collect.numfragment;

import android.content.Context;

import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface NumContract {
    interface Model extends BaseModel {
        void getTVipNumberList(Context context, String pageno, BaseListHandler.OnPushDataListener pushDataListener);
    }

    interface View extends BaseView {
        void getListFaiture();

        void getTVipNumberList( List<NumberEntity> list,int TotalPage);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        abstract void getTVipNumberList(Context context, String pageno);
    }
}
