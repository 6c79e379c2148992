/*
 * Forwards the two payment requests from the view to the model and turns each reply into one view
 * callback. On success the parsed entity goes to the view. On error the message is shown as a
 * short toast and the view gets null, so both view methods must treat null as the failure case.
 */
package com.wellerex.shoping.main.tab1.number.pay;

import android.content.Context;

import com.wellerex.shoping.entity.NumberPayEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class NumberPayPresenter extends NumberPayContract.Presenter {

    @Override
    void getPayInfo(Context context, String id) {
        mModel.getPayInfo(context, id, new BaseHandler.OnPushDataListener<NumberPayEntity>() {
            @Override
            public void onPushDataEvent(NumberPayEntity data, String errCode) {
                // errCode is ignored on success; the view receives the entity as the handler
                // parsed it.
                mView.getPayInfo(data);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
                mView.getPayInfo(null);
            }
        });
    }

    @Override
    void addPhoneOrder(Context context, String id, String is_balance, String pay_password, String payment_type, String address_id) {
        mModel.addPhoneOrder(context, id, is_balance, pay_password, payment_type, address_id, new BaseHandler.OnPushDataListener<PayEntity>() {
            @Override
            public void onPushDataEvent(PayEntity data, String errCode) {
                mView.addPhoneOrder(data);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
                // Same order as getPayInfo: the toast first, then null to the view.
                mView.addPhoneOrder(null);
            }
        });
    }
}
