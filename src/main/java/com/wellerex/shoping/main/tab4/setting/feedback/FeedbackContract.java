/*
 * Ties the feedback flow together: the presenter takes the context and text, the model sends them
 * with a listener for the server reply, and the view gets a no-argument addTFeedback() when
 * submission succeeds.
 */
package com.wellerex.shoping.main.tab4.setting.feedback;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface FeedbackContract {
    interface Model extends BaseModel {
        void addTFeedback(Context mContext, String feedback, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void addTFeedback();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addTFeedback(Context mContext, String feedback);

        @Override
        public void onStart() {

        }
    }
}
