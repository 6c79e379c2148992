/*
 * Connects the step-one screen to its model: each method calls the matching mModel request with an
 * anonymous listener whose success callback passes the result, or just a signal, to mView. mModel
 * and mView come from the Authentication1Contract.Presenter base. The update path differs from the
 * rest because an error callback with code "0" is handled as a success.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication1;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

/**
 * Turns model callbacks into view calls; only the update and getTAuthenticationByID paths turn an
 * error into user feedback.
 */
public class Authentication1Presenter extends Authentication1Contract.Presenter {

    /**
     * All fourteen field strings are forwarded in the model's parameter order; since every one is
     * a String, a swapped argument would still compile and would send a value under the wrong key.
     */
    @Override
    void updateTAuthentication(Context context, String id, String phone, String mAmount, String mEditTbrand_name, String mEditTremarks, String mEditTcity, String mEditTiccid, String mEditTrealname, String mEditTbirthday, String mIdcardAddress, String mEditTaddress, String mEditTlink_tel, String mEditTidcard) {
        mModel.updateTAuthentication(context, id, phone, mAmount, mEditTbrand_name, mEditTremarks, mEditTcity, mEditTiccid, mEditTrealname, mEditTbirthday, mIdcardAddress, mEditTaddress, mEditTlink_tel, mEditTidcard, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object event, String errCode) {
                // The returned event is not used; the view is only told that the save finished.
                mView.updateTAuthentication();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Error code "0" counts as success: for example, onPushError("...", "0") still
                // calls mView.updateTAuthentication(), while "1" shows errMsg as a toast.
                if(errCode.equals("0")){
                    mView.updateTAuthentication();
                }else{
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void getTAuthenticationByID(Context context, String id) {
        mModel.getTAuthenticationByID(context, id, new BaseHandler.OnPushDataListener<RealNameEntity>() {
            @Override
            public void onPushDataEvent(RealNameEntity event, String errCode) {
                // The entity is passed to the view exactly as the handler delivered it.
                mView.getTAuthenticationByID(event);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void getPhoneInfo(Context context, String phone, String isVip) {
        mModel.getPhoneInfo(context, phone, isVip, new BaseHandler.OnPushDataListener<PhoneInfoEntity>() {
            @Override
            public void onPushDataEvent(PhoneInfoEntity event, String errCode) {
                // The phone info entity goes straight to the view.
                mView.getPhoneInfo(event);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }

    @Override
    void getTCategoryList(Context context, String id) {
        mModel.getTCategoryList(context, id, new BaseListHandler.OnPushDataListener<List<CategoryEntity>>() {
            @Override
            public void onPushDataEvent(List<CategoryEntity> event, int pageCount, int recordCount, String errCode) {
                // The id captured from this method's parameter is handed back with the list so the
                // view knows which request it answers; pageCount and recordCount are dropped.
                mView.getTCategoryList(event, id);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {

            }
        });
    }
}
