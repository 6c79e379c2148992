/*
 * Passes a sales-list request to the model. On success it gives the view the whole MobileEntity
 * together with its count; on error it calls getListFailure.
 */
package com.wellerex.shoping.main.tab4.performance.mobile;

import android.content.Context;

import com.wellerex.shoping.entity.MobileEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class MobilePresenter extends MobileContract.Presenter{

    @Override
    public void getSalesGroupTOrderList(Context mContext, String isAllShop, String salesType, String app_user_id, String keyword, String pageno) {
        mModel.getSalesGroupTOrderList(mContext, isAllShop,salesType,app_user_id, keyword, pageno, new BaseHandler.OnPushDataListener<MobileEntity>() {
            @Override
            public void onPushDataEvent(MobileEntity data, String errCode) {
                // errCode is ignored on success, and the count is pulled out of the entity so the
                // view doesn't have to.
                mView.getSalesGroupTOrderList(data,data.getCount());
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg and errCode are dropped; the view only learns that the request failed.
                mView.getListFailure();
            }
       });

    }
}
