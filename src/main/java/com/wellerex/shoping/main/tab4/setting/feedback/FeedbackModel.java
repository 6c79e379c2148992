/*
 * Builds the feedback request from the stored user id and the text, and starts a BaseHandler call
 * to the addTFeedback web method with the caller's listener attached.
 */
package com.wellerex.shoping.main.tab4.setting.feedback;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackModel implements FeedbackContract.Model {
    @Override
    public void addTFeedback(Context mContext, String feedback, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from PreferencesManager at send time rather than passed in by the
        // caller.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("feedback", feedback));
        BaseHandler<Object> handler = new BaseHandler<>(mContext, App.WsMethod.addTFeedback, params);
        // The listener is attached before Start(), so the handler already has it when the call
        // begins.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
