/*
 * Links the second authentication screen's view to its model. Each method forwards its arguments
 * to mModel with an anonymous listener. On success the listener calls the matching mView method,
 * and on error it shows the message as a short toast. Two cases differ: an update whose error code
 * is "0" is still reported to the view as done, and an upload reply is parsed for its picture URL,
 * which goes back to the view with the slot index the caller gave.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication2;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Authentication2Presenter extends Authentication2Contract.Presenter {

    /**
     * The success payload is ignored, so the view is told only that the add finished. It receives
     * no record data.
     */
    @Override
    void addTAuthentication(Context context, final String phone, String is_vip, String amount, String brand_name, String remarks, String city, String realname,
                            String idcard, String birthday, String idcard_address, String address, String link_tel, String iccid, String idcard_pic_1,
                            String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5) {
        mModel.addTAuthentication(context, phone, is_vip, amount, brand_name, remarks, city, realname, idcard, birthday, idcard_address, address,
                link_tel, iccid, idcard_pic_1, idcard_pic_2, idcard_pic_3, idcard_pic_4, idcard_pic_5, new BaseHandler.OnPushDataListener() {

                    @Override
                    public void onPushDataEvent(Object data, String errCode) {
                        mView.addTAuthentication();
                    }

                    @Override
                    public void onPushError(String errMsg, String errCode) {
                        ToastUtil.showShortToast(errMsg);
                    }
                });
    }

    @Override
    void getTAuthenticationByID(Context context, String id) {
        // The model is asked to parse the reply into a RealNameEntity, so it arrives here already
        // typed.
        mModel.getTAuthenticationByID(context, id, new BaseHandler.OnPushDataListener<RealNameEntity>() {

            @Override
            public void onPushDataEvent(RealNameEntity realNameEntity, String errCode) {
                mView.getTAuthenticationByID(realNameEntity);
            }

            // A failed lookup shows the message; the view is never called and keeps its current
            // content.
            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }

    @Override
    void updateTAuthentication(Context context, String id, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5) {
        // The success payload is ignored, so the view gets a callback with no data.
        mModel.updateTAuthentication(context, id, idcard_pic_1, idcard_pic_2, idcard_pic_3, idcard_pic_4, idcard_pic_5, new BaseHandler.OnPushDataListener() {
            @Override
            public void onPushDataEvent(Object data, String errCode) {
                mView.updateTAuthentication();
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // Error code "0" counts as success, so the view is told the update finished even
                // on this error path. errCode must not be null, because equals is called on it.
                if (errCode.equals("0")){
                    mView.updateTAuthentication();
                }else {
                    ToastUtil.showShortToast(errMsg);
                }
            }
        });
    }

    @Override
    void upload(Context context, String file_contents, final int index) {
        mModel.upload(context, file_contents, new BaseHandler.OnPushDataListener<String>() {
            @Override
            public void onPushDataEvent(String s, String errCode) {
                JSONObject object = null;
                try {
                    // The reply must be a JSON object with a pic_url string. If parsing fails, it
                    // is handled like a failed upload and the view is not told.
                    object = new JSONObject(s);
                    String img_url = object.getString("pic_url");
                    mView.upload(img_url, index);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The raw reply is passed as the error code and the exception message is
                    // shown, so a malformed reply ends in a toast and the view is not called.
                    onPushError(e.getMessage(), s);
                }
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
