/*
 * Passes view requests to the model and turns the model's callbacks into view calls or toasts. A
 * post counts as done either on a data event or on an error callback whose code is "0". Any other
 * error code shows the message. An upload's response is read for pic_url and handed back to the
 * view together with the local path captured when the upload started.
 */
package com.wellerex.shoping.main.tab1.post.issuePost;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IssuePostPresenter extends IssuePostContract.Presenter {
    @Override
    void addTopic(Context mContext, String category_id, String title, String contents, String pic_url) {
        mModel.addTopic(mContext, category_id, title, contents, pic_url, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.addTopic();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Example: onPushError(msg, "0") still closes the screen as posted, while code "1"
                // only toasts msg.
                if(errCode.equals("0"))
                    mView.addTopic();
                else
                    ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void upload(Context mContext, String mDataStr, final String path) {
        mModel.upload(mContext, mDataStr, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String data, String errCode) {
                try {
                    // The upload response is expected to be a JSON object with a "pic_url" field.
                    // If parsing fails, it is handled like a failed upload and that image never
                    // reaches the upload list.
                    JSONObject jsonObject = new JSONObject(data);
                    mView.upload(path, jsonObject.getString("pic_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Passes the raw response as the code; only the exception message is shown.
                    onPushError(e.getMessage(), data);
                }

            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
