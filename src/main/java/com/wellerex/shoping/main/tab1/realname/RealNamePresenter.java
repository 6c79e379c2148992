/*
 * Passes the list and revoke requests from RealNameActivity to RealNameModel and turns each
 * handler reply into one View callback. A list success forwards the rows and the page count. A
 * list error becomes getListFailure, and a revoke success becomes View.cancelStatus, which reloads
 * the list.
 */
package com.wellerex.shoping.main.tab1.realname;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

/**
 * 实名服务
 */

public class RealNamePresenter extends RealNameContract.Presenter {

    @Override
    void getTAuthenticationList(Context context, String keyword, String pageno) {
        mModel.getTAuthenticationList(context, keyword, pageno, new BaseListHandler.OnPushDataListener<List<RealNameEntity>>() {
            @Override
            public void onPushDataEvent(List<RealNameEntity> data, int pageCount, int recordCount, String errCode) {
                // recordCount from the reply is ignored because the activity tracks its own page
                // number.
                mView.getTAuthenticationList(data, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // errMsg and errCode are dropped; the activity decides from its own spinner and
                // page state whether only a later page failed or the whole list did.
                mView.getListFailure();
            }
        });
    }

    @Override
    void cancelStatus(Context context, String id) {
        mModel.cancelStatus(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.cancelStatus();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error reply whose code is "0" still counts as a successful revoke. Any other
                // code shows the server message and leaves the list as it is.
                if (errCode.equals("0")) {
                    mView.cancelStatus();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }

            }
        });
    }
}
