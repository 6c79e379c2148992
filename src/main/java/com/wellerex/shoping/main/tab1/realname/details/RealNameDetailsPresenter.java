package com.wellerex.shoping.main.tab1.realname.details;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

/**
 * Hands the fetched entity to the view, which checks it for null itself. On failure it toasts the
 * message.
 */
public class RealNameDetailsPresenter extends RealNameDetailsContract.Presenter {
    @Override
    void getTAuthenticationByID(Context context, String id) {
        mModel.getTAuthenticationByID(context, id, new BaseHandler.OnPushDataListener<RealNameEntity>() {
            @Override
            public void onPushDataEvent(RealNameEntity realNameEntity, String errCode) {
                mView.getTAuthenticationByID(realNameEntity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
