/*
 * Forwards a card-list request to the model. It turns a CardEntity reply into the view's
 * getTAuthenticationList call with the rows, the page count from the nested page object, and the
 * overall count. Any error reaches the view only as getListFailure.
 */
package com.wellerex.shoping.main.tab4.performance.card;

import android.content.Context;

import com.wellerex.shoping.entity.CardEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class CardPresenter extends CardContract.Presenter{
    @Override
    public void getTAuthenticationList(Context mContext,String isAllShop,String app_user_id, String keyword, String pageno) {
        mModel.getTAuthenticationList(mContext, isAllShop,app_user_id, keyword, pageno, new BaseHandler.OnPushDataListener<CardEntity>() {
            @Override
            public void onPushDataEvent(CardEntity data, String errCode) {
                // errCode is not used on success. tp comes from the nested page object and sets
                // how many pages load-more may request.
                mView.getTAuthenticationList(data.getDatalist(),data.getPage().getTp(),data.getCount());
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg and errCode are dropped; the view only learns that the request failed.
                mView.getListFailure();
            }
       });

    }
}
