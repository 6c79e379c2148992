/*
 * Defines the checkout MVP roles. getPayInfo loads the pay info for the given cart ids into a
 * SettlementEntity. addTOrder then places the order with the address, payment, balance, invoice
 * and coupon choices and gives the view a PayEntity for the payment step.
 */
package com.wellerex.shoping.main.tab3.settlement;

import android.content.Context;

import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.SettlementEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * MVP contract for checkout: load the pay info of the cart lines, then place the order.
 */
public interface SettlementContract {

    interface Model extends BaseModel {
        /**
         * cart_ids names the cart lines being checked out; the same value is sent again with
         * addTOrder.
         */
        void getPayInfo(Context context, String cart_ids, BaseHandler.OnPushDataListener listener);

        /**
         * All parameters are strings, so arguments passed in the wrong order still compile; the
         * presenter must keep exactly this order.
         */
        void addTOrder(Context context, String address_id, String cart_ids, String pay_type, String is_balance, String pay_password, String is_invoice, String type, String title, String invoice_company_type, String unified_credit_code, String invoice_address, String invoice_tel, String invoice_bank, String invoice_account, String coupon_id, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getPayInfo(SettlementEntity entity);

        /**
         * The PayEntity carries whatever the chosen payment needs after the order is placed.
         */
        void addTOrder(PayEntity entity);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getPayInfo(Context context, String cart_ids);

        /**
         * This mirrors the model's addTOrder without the listener, so the presenter can pass its
         * arguments straight through.
         */
        abstract void addTOrder(Context context, String address_id, String cart_ids, String pay_type, String is_balance, String pay_password, String is_invoice, String type, String title, String invoice_company_type, String unified_credit_code, String invoice_address, String invoice_tel, String invoice_bank, String invoice_account, String coupon_id);

        @Override
        public void onStart() {

        }
    }
}
