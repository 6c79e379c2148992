/*
 * Sends the commodity tab's two requests: product details by ID and the product's comment list.
 * Each request starts with the current user ID and is handed to a new BaseHandler with the
 * caller's listener. Neither request sets showDialog, unlike the detail-screen model.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.commodity;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommodityModel implements CommodityContract.Model {

    @Override
    public void getTProductdigitalByID(Context context, String id, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("id", id));
        // Parses into ProductEntity, the same web-service method the detail-screen model calls,
        // but without a progress dialog.
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getTProductdigitalByID, params, ProductEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void getTCommentList(Context context, String id, String pageno, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("product_id", id));
        // The comment type is fixed at "1".
        params.add(new BasicNameValuePair("type", "1"));
        // The pageno argument is ignored. The request always asks for page 1 with page size 1, so
        // each call requests a single comment.
        params.add(new BasicNameValuePair("pageno", "1"));
        params.add(new BasicNameValuePair("pagesize", "1"));
        BaseHandler handler = new BaseHandler(context, App.WsMethod.getTCommentList, params, EvaluateEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }


}
