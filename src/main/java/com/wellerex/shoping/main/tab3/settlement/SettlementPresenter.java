/*
 * Connects the settlement view to its model. Each method passes its arguments unchanged to mModel
 * along with a listener. On success the listener hands the parsed entity to the matching mView
 * method; on failure it shows errMsg as a short toast. errCode is ignored in both callbacks, and
 * mModel and mView are inherited from SettlementContract.Presenter.
 */
package com.wellerex.shoping.main.tab3.settlement;

import android.content.Context;

import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.SettlementEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class SettlementPresenter extends SettlementContract.Presenter {

    @Override
    void getPayInfo(Context context, String cart_ids) {
        mModel.getPayInfo(context, cart_ids, new BaseHandler.OnPushDataListener<SettlementEntity>() {
            @Override
            public void onPushDataEvent(SettlementEntity mParseData, String errCode) {
                mView.getPayInfo(mParseData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // On error the view is never called, so it learns nothing beyond the toast.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void addTOrder(Context context, String address_id, String cart_ids, String pay_type, String is_balance, String pay_password, String is_invoice, String type, String title, String invoice_company_type, String unified_credit_code, String invoice_address, String invoice_tel, String invoice_bank, String invoice_account, String coupon_id) {
        mModel.addTOrder(context, address_id, cart_ids, pay_type, is_balance, pay_password, is_invoice, type, title, invoice_company_type, unified_credit_code, invoice_address, invoice_tel, invoice_bank, invoice_account, coupon_id, new BaseHandler.OnPushDataListener<PayEntity>() {
            @Override
            public void onPushDataEvent(PayEntity mParseData, String errCode) {
                mView.addTOrder(mParseData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed order placement does not reach mView either; only the toast tells the
                // user.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }


}
