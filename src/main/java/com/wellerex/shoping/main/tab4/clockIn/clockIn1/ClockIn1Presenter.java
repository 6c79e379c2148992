/*
 * Connects the clock-in screen's view to its model: each method forwards its arguments to the
 * model and turns the listener callbacks into view calls or short toasts.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockIn1;

import android.content.Context;
import android.util.Log;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockIn1Presenter extends ClockIn1Contract.Presenter {

    @Override
    void addTSign(Context context, String type, String lat, String lng, String address, String pic_url) {
        mModel.addTSign(context, type, lat, lng, address, pic_url, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object result, String errCode) {
                // The server result is ignored; success only tells the view that the clock-in went
                // through.
                mView.addTSign();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Errors are logged and shown to the user as a short toast.
                Log.e("1111111", errMsg);
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void upload(Context context, String filePath, final String path) {
        mModel.upload(context, filePath, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String result, String errCode) {
                try {
                    JSONObject object = new JSONObject(result);
                    mView.upload(path, object.getString("pic_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
