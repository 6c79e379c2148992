package com.wellerex.shoping.main.tab4.order.evaluate;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluatePresenter extends OrderEvaluateContract.Presenter {

    @Override
    void addTComment(Context context, String orderId, String product_id, String contents, String score, String pic_url) {
        mModel.addTComment(context, orderId, product_id, contents, score, pic_url, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object o, String errCode) {
                mView.addTComment();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Code "0" in the error callback is treated as success and finishes the screen the
                // same way.
                if ("0".equals(errCode)) {
                    mView.addTComment();
                } else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });

    }

    @Override
    void upload(Context context, String fileContent, final String path) {
        mModel.upload(context, fileContent, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String string, String errCode) {
                try {
                    // The response must be JSON with a "pic_url" field. If parsing fails, it is
                    // handled like a failed upload and no URL is added.
                    JSONObject object = new JSONObject(string);
                    mView.upload(path, object.getString("pic_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    onPushError(e.getMessage(), string);
                }
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed upload only shows a toast, and its image's place in uploadList stays null.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
