/*
 * Relays each View request to the Model. On success the parsed entity goes straight to the View
 * method of the same name. On error errMsg is only shown as a short toast, and the View is not
 * told.
 */
package com.wellerex.shoping.main.tab1.charge.phone;

import android.content.Context;

import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.PhoneEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class PhoneChargePresenter extends PhoneChargeContract.Presenter {
    @Override
    void getTRechargeList(Context activity) {
        mModel.getTRechargeList(activity, new BaseHandler.OnPushDataListener<PhoneEntity>() {
            @Override
            public void onPushDataEvent(PhoneEntity entity, String errCode) {
                // errCode is ignored on success, and the entity is passed on as received.
                mView.getTRechargeList(entity);

            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void addTOrder(Context activity, String settlement_type, String recharge_money_id, String is_balance, String pay_password, String recharge_phone) {
        // pay_password is passed through unchanged; the model hashes it before sending.
        mModel.addTOrder(activity, settlement_type, recharge_money_id, is_balance, pay_password, recharge_phone, new BaseHandler.OnPushDataListener<PayEntity>() {
            @Override
            public void onPushDataEvent(PayEntity entity, String errCode) {
                mView.addTOrder(entity);

            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errCode is not used; only the message reaches the user.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
