/*
 * Connects the details model to the activity: each method starts a model request with a listener
 * that calls the matching view method on success.
 */
package com.wellerex.shoping.main.tab1.number.details;

import android.content.Context;

import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class NumberDetailsPresenter extends NumberDetailsContract.Presenter {

    @Override
    void getTVipNumberInfo(Context context, String id) {
        mModel.getTVipNumberInfo(context, id, new BaseHandler.OnPushDataListener<NumberEntity>() {
            @Override
            public void onPushDataEvent(NumberEntity entity, String errCode) {
                // A null entity is passed straight through; the activity treats it as a missing
                // number and closes.
                mView.getTVipNumberInfo(entity);
            }

            // Errors produce no view callback; the message is shown and the screen keeps whatever
            // it last showed.
            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getTaddCollection(Context context, String id) {
        mModel.getTaddCollection(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.getTaddCollection();
            }

            // A failed collection request calls nothing, so the collect icon and flag stay
            // unchanged.
            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }
}
