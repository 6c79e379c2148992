/*
 * Asks the model for one page of point records. A successful PointEntity is unpacked into its
 * list, page count tp and point total for the view. Every error, whatever its code, goes to
 * getListFailure without a message.
 */
package com.wellerex.shoping.main.tab4.point;

import android.content.Context;

import com.wellerex.shoping.entity.PointEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class PointPresenter extends PointContract.Presenter {

    @Override
    void getMyPointList(Context mContext, String pageno) {
        mModel.getMyPointList(mContext,pageno, new BaseHandler.OnPushDataListener<PointEntity>() {
            @Override
            public void onPushDataEvent(PointEntity entity, String errCode) {
                mView.getMyPointList(entity.getDatalist(),entity.getPage().getTp(),entity.getPoint());
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }

}
