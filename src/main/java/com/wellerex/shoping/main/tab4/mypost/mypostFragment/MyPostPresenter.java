/*
 * Relays published-post requests from MyPostFragment to the model and turns the handler's
 * callbacks into view calls. A list result passes the items and pageCount to the view, ignoring
 * recordCount and errCode, and any list error becomes getListError. A delete counts as done on a
 * success callback or on an error whose code is "0". Other delete errors show the server's message
 * as a toast and leave the list unchanged.
 */
package com.wellerex.shoping.main.tab4.mypost.mypostFragment;

import android.content.Context;

import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class MyPostPresenter extends MyPostContract.Presenter {

    @Override
    void getTopicList(Context mContext, String isMypost, String pageno) {
        mModel.getTopicList(mContext, isMypost, pageno, new BaseListHandler.OnPushDataListener<List<PostEntity>>() {
            @Override
            public void onPushDataEvent(List<PostEntity> each, int pageCount, int recordCount, String errCode) {
                mView.getTopicList(each, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListError();
            }
        });

    }

    @Override
    void deleteTopic(Context mContext, String id) {
        mModel.deleteTopic(mContext, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object each, String errCode) {
                mView.deleteTopic();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An errCode of "0" is handled like success, so the row is still removed. Any
                // other code only shows errMsg.
                if (errCode.equals("0")) {
                    mView.deleteTopic();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }
}
