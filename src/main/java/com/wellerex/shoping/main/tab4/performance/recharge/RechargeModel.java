/*
 * Builds the request fields for one page of recharge records and starts a BaseHandler call to
 * getSalesCardList, which parses the reply into RechargeEntity and hands it to the caller's
 * listener.
 */
package com.wellerex.shoping.main.tab4.performance.recharge;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.RechargeEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 充值
 */

public class RechargeModel implements RechargeContract.Model {

    @Override
    public void getSalesGroupTOrderList(Context context, String is_sales, String shopId, String keyword, String pageno, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from stored preferences, not passed in by the caller.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("is_sales", is_sales));
        params.add(new BasicNameValuePair("shop_id", shopId));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10, so the page count in the reply is in pages of 10 rows.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler<RechargeEntity> baseHandler = new BaseHandler<>(context, App.WsMethod.getSalesCardList, params, RechargeEntity.class);
        // The listener is attached before Start so the reply has a receiver.
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
