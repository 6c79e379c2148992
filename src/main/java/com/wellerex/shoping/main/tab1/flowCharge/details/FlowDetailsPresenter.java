package com.wellerex.shoping.main.tab1.flowCharge.details;

import android.content.Context;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class FlowDetailsPresenter extends FlowDetailsContract.Presenter {
    //订单详情
    @Override
    void getTOrderByID(Context context, String id) {
        mModel.getTOrderByID(context, id, new BaseHandler.OnPushDataListener<ChargeEntity>() {
            @Override
            public void onPushDataEvent(ChargeEntity entity, String errCode) {
                // The entity is forwarded as received, null included, and errCode is ignored.
                mView.getTOrderByID(entity);
            }

            // Errors show the message, leaving the detail fields unchanged.
            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
