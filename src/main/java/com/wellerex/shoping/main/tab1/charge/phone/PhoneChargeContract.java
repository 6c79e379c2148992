/*
 * Defines the MVP roles for the phone top-up screen. The Presenter forwards each request to the
 * Model with a listener, and a successful result comes back through the View method of the same
 * name.
 */
package com.wellerex.shoping.main.tab1.charge.phone;

import android.content.Context;

import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.PhoneEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * 话费
 */
public interface PhoneChargeContract {
    interface Model extends BaseModel {
        /**
         * 获取金额列表
         */
        void getTRechargeList(Context activity, BaseHandler.OnPushDataListener<PhoneEntity> listener);

        /**
         * 话费支付
         */
        void addTOrder(Context activity, String settlement_type, String recharge_money_id, String is_balance,
                       String pay_password, String recharge_phone, BaseHandler.OnPushDataListener<PayEntity> listener);
    }

    /**
     * Called only on success. The presenter shows a failure as a toast, so these methods never see
     * an error.
     */
    interface View extends BaseView {
        /**
         * 获取金额列表
         */
        void getTRechargeList(PhoneEntity entity);

        /**
         * 话费支付
         */
        void addTOrder(PayEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Nothing is loaded at start; the amount list is fetched only when getTRechargeList is
         * called.
         */
        @Override
        public void onStart() {

        }

        /**
         * 获取金额列表
         */
        abstract void getTRechargeList(Context activity);

        /**
         * 话费支付
         */
        abstract void addTOrder(Context activity, String settlement_type, String recharge_money_id, String is_balance,
                                String pay_password, String recharge_phone);
    }
}
