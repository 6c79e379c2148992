package com.wellerex.shoping.main.tab4.recstore;

import android.content.Context;

import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class RecStorePresenter extends RecStoreContract.Presenter {

    @Override
    void getMyInviteShopList(Context mContext, String pageno) {
        mModel.getMyInviteShopList(mContext,pageno, new BaseHandler.OnPushDataListener<RecStoreEntity>() {
            @Override
            public void onPushDataEvent(RecStoreEntity entity, String errCode) {
                // tp becomes the view's page total and count its store count. Every error,
                // whatever its code, goes to getListFailure.
                mView.getMyInviteShopList(entity.getDatalist(),entity.getPage().getTp(),entity.getCount());
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }

}
