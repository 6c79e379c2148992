/*
 * Connects the personal-info screen's view and model. Each method hands its request to mModel with
 * a listener, and that listener forwards the outcome to mView or to a short toast. Loading the
 * user passes the parsed UserEntity to mView.getTUserByID. Both update methods treat an error
 * callback whose code is "0" as success, so the view gets the same call either way. Any other code
 * only shows errMsg.
 */
package com.wellerex.shoping.main.tab4.personal;

import android.content.Context;

import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class PersonalPresenter extends PersonalContract.Presenter {

    /**
     * Only a successful load reaches the view; the error callback shows errText, and a failed load
     * leaves the view unchanged.
     */
    @Override
    void getTUserByID(Context mContext) {
        mModel.getTUserByID(mContext, new BaseHandler.OnPushDataListener<UserEntity>() {
            @Override
            public void onPushDataEvent(UserEntity entity, String errCode) {
                mView.getTUserByID(entity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void updateUserInfo(Context mContext,String headerURL, String nikename, String sex, String birthday, String area, String profession, String hobby, String personal_desc, String alipay, String is_public) {
        // All ten string fields go to the model in the order they arrive. The listener is raw, so
        // entity arrives as Object and is never read.
        mModel.updateUserInfo(mContext,headerURL,nikename, sex, birthday, area, profession, hobby, personal_desc, alipay, is_public, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object entity, String errCode) {
                mView.updateUserInfo();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Code "0" reaches the view as a success. errCode must be non-null, since equals
                // is called on it.
                if (errCode.equals("0")) {
                    mView.updateUserInfo();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void updatePic(Context mContext, String headerURL) {
        // Only the new header URL is sent. mView.updatePic gets no data back, so the view already
        // has to know which picture it set.
        mModel.updatePic(mContext, headerURL, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object entity, String errCode) {
                mView.updatePic();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // As in updateUserInfo, code "0" counts as success and errCode must be non-null.
                if (errCode.equals("0")) {
                    mView.updatePic();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

}
