/*
 * Forwards each view request to the model and supplies a listener that turns the outcome into a
 * view callback or a toast. Add and update treat error code "0" as success, so the screen closes
 * in both cases. A load hands its entity to the view; a load error only shows the message.
 */
package com.wellerex.shoping.main.tab4.address.addsite;

import android.content.Context;

import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class AddSitePresenter extends AddSiteContract.Presenter {

    @Override
    void addTAddress(Context context, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default) {
        // On success the view shows its toast, sets RESULT_OK and finishes.
        mModel.addTAddress(context, realname, phone, province_id, city_id, area_id, address, is_default, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.addTAddress();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error whose code is "0" is handled like success and closes the screen. Any
                // other code shows errMsg.
                if (errCode.equals("0")) {
                    mView.addTAddress();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void updateTAddress(Context context, String id, String realname, String phone, String province_id, String city_id, String area_id, String address, String is_default) {
        mModel.updateTAddress(context, id, realname, phone, province_id, city_id, area_id, address, is_default, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                // Success closes the screen with RESULT_OK so the caller can refresh its list.
                mView.updateTAddress();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // As in addTAddress, code "0" counts as success and any other code shows errMsg.
                if (errCode.equals("0")) {
                    mView.updateTAddress();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void getTAddressByID(Context context, String id) {
        // The typed listener receives the AddressEntity that the model asked the handler to
        // produce.
        mModel.getTAddressByID(context, id, new BaseHandler.OnPushDataListener<AddressEntity>() {
            @Override
            public void onPushDataEvent(AddressEntity data, String errCode) {
                // The data may be null, and the view then leaves the form unchanged.
                mView.getTAddressByID(data);
            }

            // Load errors show errMsg; the form keeps its empty fields and default state.
            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
