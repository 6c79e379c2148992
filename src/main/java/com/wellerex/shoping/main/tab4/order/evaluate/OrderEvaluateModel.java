/*
 * Builds name-value parameters for each request and starts a BaseHandler that calls the matching
 * App.WsMethod endpoint. The result is delivered to the listener passed in by the presenter.
 */
package com.wellerex.shoping.main.tab4.order.evaluate;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderEvaluateModel implements  OrderEvaluateContract.Model{

    @Override
    public void upload(Context context, String fileContent, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("file_contents", fileContent));//图片的base64编码字符串

        // Unlike addTComment, this request does not set showDialog.
        BaseHandler<String> handler = new BaseHandler<>(context, App.WsMethod.upload, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addTComment(Context context, String orderId, String product_id, String contents, String score, String pic_url, BaseHandler.OnPushDataListener listener) {

        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from the PreferencesManager singleton when the request is built.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));// 用户ID
        params.add(new BasicNameValuePair("order_id", orderId));// 订单ID
        params.add(new BasicNameValuePair("product_id", product_id));// 商品ID
        // The review type is always sent as "1".
        params.add(new BasicNameValuePair("type", "1"));// 评价类型
        params.add(new BasicNameValuePair("contents", contents));// 评论内容
        params.add(new BasicNameValuePair("score", score));// 评论分数
        params.add(new BasicNameValuePair("pic_url", pic_url));//图片url

        BaseHandler<String> handler = new BaseHandler<>(context, App.WsMethod.addTComment, params);
        // Only the submit request sets showDialog.
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
