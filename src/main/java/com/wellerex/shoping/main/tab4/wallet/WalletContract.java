/*
 * Declares the wallet MVP contract. The view asks the presenter for a page by type and page
 * number, both as strings, and the presenter asks the model, passing a push-data listener. The
 * view then receives either the page's rows, page count and amount, or a bare failure call.
 */
package com.wellerex.shoping.main.tab4.wallet;

import android.content.Context;

import com.wellerex.shoping.entity.WalletEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface WalletContract {

    interface Model extends BaseModel {
        //钱包 交易明细
        void getTradeDetailsList(Context mContext, String type, String pageno, BaseHandler.OnPushDataListener onPushDataListener);
    }

    interface View extends BaseView {
        void getTradeDetailsList(List<WalletEntity.DatalistBean> datas, int pageTotal, String amount);
        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {}

        abstract void getTradeDetailsList(Context mContext, String type, String pageno);

    }

}
