/*
 * Relays a trade-details request to the model and maps its reply onto the view. A success passes
 * the entity's list, its page's tp as the page count, and the amount; any error calls
 * getListFailure, dropping the message and code.
 */
package com.wellerex.shoping.main.tab4.wallet;

import android.content.Context;

import com.wellerex.shoping.entity.WalletEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class WalletPresenter extends WalletContract.Presenter {

    @Override
    void getTradeDetailsList(Context mContext, String type, String pageno) {
        mModel.getTradeDetailsList(mContext, type, pageno, new BaseHandler.OnPushDataListener<WalletEntity>() {
            @Override
            public void onPushDataEvent(WalletEntity data, String errCode) {
                mView.getTradeDetailsList(data.getDatalist(), data.getPage().getTp(), data.getAmount());
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }
}
