/*
 * Forwards each of the four payment requests to the model and turns the listener's answer into a
 * view call. Both info queries deliver their PayEntity through getOrderPayInfo, and both pay calls
 * deliver through payOrderInfo whichever order kind was used. As a result the view cannot tell
 * pro-order results from plain-order ones. mModel and mView come from BasePresenter and are used
 * without checks, so both must be bound before any method here runs.
 */
package com.wellerex.shoping.main.tab4.order.selectPayWay;

import android.content.Context;

import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class SelectPayWayPresenter extends SelectPayWayContract.Presenter {

    @Override
    void payProOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type) {
        mModel.payProOrderInfo(context, id, is_balance, pay_password, payment_type,
                new BaseHandler.OnPushDataListener<PayEntity>() {
                    @Override
                    public void onPushDataEvent(PayEntity payEntity, String errCode) {
                        // A successful pay result goes to payOrderInfo, but a failure goes to
                        // getOrderPayInfo(null). The view's null handling in the info callback
                        // therefore also covers failed payments.
                        mView.payOrderInfo(payEntity);
                    }

                    @Override
                    public void onPushError(String errMsg, String errCode) {
                        ToastUtil.showShortToast(errMsg);
                        mView.getOrderPayInfo(null);
                    }
                });
    }

    @Override
    void getProOrderPayInfo(Context context, String id) {
        mModel.getProOrderPayInfo(context, id,
                new BaseHandler.OnPushDataListener<PayEntity>() {
                    @Override
                    public void onPushDataEvent(PayEntity payEntity, String errCode) {
                        // The entity is passed on exactly as the handler parsed it; errCode is not
                        // looked at on success.
                        mView.getOrderPayInfo(payEntity);
                    }

                    @Override
                    public void onPushError(String errMsg, String errCode) {
                        // Every error path in this class follows the same pattern: toast the
                        // message, then getOrderPayInfo(null). The errCode is ignored.
                        ToastUtil.showShortToast(errMsg);
                        mView.getOrderPayInfo(null);
                    }
                });
    }

    @Override
    void payOrderInfo(Context context, String id, String is_balance, String pay_password, String payment_type) {
        mModel.payOrderInfo(context, id, is_balance, pay_password, payment_type,
                new BaseHandler.OnPushDataListener<PayEntity>() {
                    @Override
                    public void onPushDataEvent(PayEntity payEntity, String errCode) {
                        // The plain-order pay flow reports to the same view callback as the
                        // pro-order flow above.
                        mView.payOrderInfo(payEntity);
                    }

                    @Override
                    public void onPushError(String errMsg, String errCode) {
                        ToastUtil.showShortToast(errMsg);
                        mView.getOrderPayInfo(null);
                    }
                });
    }

    @Override
    void getOrderPayInfo(Context context, String id) {
        mModel.getOrderPayInfo(context, id,
                new BaseHandler.OnPushDataListener<PayEntity>() {
                    @Override
                    public void onPushDataEvent(PayEntity payEntity, String errCode) {
                        mView.getOrderPayInfo(payEntity);
                    }

                    @Override
                    public void onPushError(String errMsg, String errCode) {
                        ToastUtil.showShortToast(errMsg);
                        mView.getOrderPayInfo(null);
                    }
                });
    }
}
