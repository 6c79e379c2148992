/*
 * Forwards a message-page request to the model and turns the handler's callbacks into view calls.
 * A result passes the list and its pageCount to the view, and recordCount and errCode are not
 * used. Any error, whatever its message or code, calls getListFailure.
 */
package com.wellerex.shoping.main.tab4.message;

import android.content.Context;

import com.wellerex.shoping.entity.MessageEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.List;

public class MessagePresenter extends MessageContract.Presenter {


    @Override
    void getMyMessageList(Context mContext, String pageno) {
        mModel.getMyMessageList(mContext, pageno, new BaseListHandler.OnPushDataListener<List<MessageEntity>>() {
            @Override
            public void onPushDataEvent(List<MessageEntity> each, int pageCount, int recordCount, String errCode) {
                mView.getMyMessageList(each,pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }
}
