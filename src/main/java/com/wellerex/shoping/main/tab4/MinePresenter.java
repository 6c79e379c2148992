/*
 * Requests the profile through mModel and passes each parsed UserEntity on to mView.getTUserByID.
 */
package com.wellerex.shoping.main.tab4;

import android.content.Context;

import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;

/**
 * 描述:个人中心
 */

public class MinePresenter extends MineContract.Presenter {

    @Override
    void getTUserByID(Context context) {
        mModel.getTUserByID(context, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity mParseData, String errCode) {
                mView.getTUserByID(mParseData);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }
}
