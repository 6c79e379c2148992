package com.wellerex.shoping.main.tab4.address;

import android.content.Context;

import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

/**
 * Forwards model replies to the view. The pageNo and note of a list reply are not used.
 */
public class AddressPresenter extends AddressContract.Presenter {

    @Override
    void getTAddressList(Context context, String pageno) {
        mModel.getTAddressList(context, pageno, new BaseListHandler.OnPushDataListener<List<AddressEntity>>() {
            @Override
            public void onPushDataEvent(List<AddressEntity> list, int pageCount, int recordCount, String errCode) {
                mView.getTAddressList(list, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Every list error ends in getListFailure(), which empties the list on screen unless
                // a later page failed.
                mView.getListFailure();
            }
        });
    }

    @Override
    void delTAddress(Context context, String id) {
        mModel.delTAddress(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object entity, String errCode) {
                mView.delTAddress();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error whose errCode is "0" is handled the same as a successful delete. Any other
                // error shows the server message and leaves the list unchanged.
                if (errCode.equals("0")) {
                    mView.delTAddress();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void updateTAddress(Context context, String id, String realname, String phone, String province_id,
                        String city_id, String area_id, String address, String is_default) {
        mModel.updateTAddress(context, id, realname, phone, province_id, city_id, area_id, address, is_default, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object entity, String errCode) {
                mView.updateTAddress();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // As with delete, an errCode of "0" counts as success, so the rows are re-marked.
                // Otherwise only the message is shown, and the default flags on screen stay as
                // they were.
                if (errCode.equals("0")) {
                    mView.updateTAddress();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }
}
