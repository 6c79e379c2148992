/*
 * Forwards feedback to the model and turns the server reply into either the view's success
 * callback or a toast of the server's message.
 */
package com.wellerex.shoping.main.tab4.setting.feedback;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class FeedbackPresenter extends FeedbackContract.Presenter {
    @Override
    void addTFeedback(Context mContext, String feedback) {
        mModel.addTFeedback(mContext, feedback, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.addTFeedback();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // An error callback with code "0" is still treated as success, so the screen
                // closes just as for onPushDataEvent; any other code shows errMsg and leaves the
                // screen open.
                if (errCode.equals("0")){
                    mView.addTFeedback();
                }else{
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }
}
