/*
 * Presenter behind the list of the user's replies: it asks the model for one page or for one
 * deletion and hands each outcome to the view, either a page with its page count or a plain
 * failure signal.
 */
package com.wellerex.shoping.main.tab4.mypost.replyFragment;

import android.content.Context;

import com.wellerex.shoping.entity.ReplyEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.List;

public class ReplyPresenter extends ReplyContract.Presenter {
    @Override
    void getMyTopicCommentsList(Context context, String pageno) {
        mModel.getMyTopicCommentsList(context, pageno, new BaseListHandler.OnPushDataListener<List<ReplyEntity>>() {
            @Override
            public void onPushDataEvent(List<ReplyEntity> list, int pageCount, int recordCount, String errCode) {
                mView.getMyTopicCommentsList(list, pageCount);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // The view gets no message or code, only the signal that this page failed.
                mView.getListError();
            }
        });
    }

    @Override
    void delTopicComments(Context context, String id) {
        mModel.delTopicComments(context, id, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.delTopicComments();
            }

            // A reply without data comes here with code "0": that is a success too.
            @Override
            public void onPushError(String errMsg, String errCode) {
                if (errCode.equals("0")) {
                    mView.delTopicComments();
                } else {
                    // Any other code leaves the view untouched, so the list keeps the row and only
                    // the server's message is shown.
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }
}
