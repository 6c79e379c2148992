/*
 * Connects the flow-recharge view to its model. Each method forwards its arguments to the model
 * call of the same name along with an anonymous listener. That listener passes a successful result
 * to the matching view method. mModel and mView are inherited from BasePresenter.
 */
package com.wellerex.shoping.main.tab1.charge.flow;

import android.content.Context;

import com.wellerex.shoping.entity.FlowEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class FlowChargePresenter extends FlowChargeContract.Presenter {
    @Override
    void addTOrder(Context context, String payment_type, String useid, String isbalancd, String paypassword, String phone, String productID, String type, String price) {
        // price is passed after type, matching the model's order of product_format then
        // product_price.
        mModel.addTOrder(context, payment_type, useid, isbalancd, paypassword, phone, productID, type,price, new BaseHandler.OnPushDataListener<PayEntity>() {
            @Override
            public void onPushDataEvent(PayEntity dataEntity, String errCode) {
                mView.addTOrder(dataEntity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed order or list request shows the server's message as a short toast.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getChargeFlowList(Context context, String phone) {
        mModel.getChargeFlowList(context, phone, new BaseHandler.OnPushDataListener<FlowEntity>() {
            @Override
            public void onPushDataEvent(FlowEntity chargeFlowEntity, String errCode) {
                mView.getChargeFlowList(chargeFlowEntity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getTUserByID(Context context) {
        mModel.getTUserByID(context, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity userEntity, String errCode) {
                mView.getTUserByID(userEntity);
            }

            // This lookup's error callback is empty, so on failure the view gets no call.
            @Override
            public void onPushError(String errMsg, String errCode) {
            }
        });
    }




}
