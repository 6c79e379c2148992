/*
 * Builds the form parameters for one page of sales records and starts a BaseHandler request for
 * the getSalesGroupTOrderList method, parsing the reply as MobileEntity. The result or error goes
 * to the listener supplied. The app user id comes from PreferencesManager rather than from the
 * arguments.
 */
package com.wellerex.shoping.main.tab4.performance.mobile;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.MobileEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MobileModel implements MobileContract.Model{


    @Override
    public void getSalesGroupTOrderList(Context mContext, String isAllShop,String salesType,String app_user_id,String keyword,String pageno, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // isAllShop is sent as is_sales, and the app_user_id argument as shop_id. MobileActivity
        // passes "1" and "" for these.
        paramsList.add(new BasicNameValuePair("is_sales", isAllShop));
        paramsList.add(new BasicNameValuePair("sales_type", salesType));
        paramsList.add(new BasicNameValuePair("shop_id", app_user_id));
        paramsList.add(new BasicNameValuePair("keyword", keyword));
        paramsList.add(new BasicNameValuePair("pageno", pageno));
        // Pages hold a fixed 10 rows, so pageno counts pages of ten.
        paramsList.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler basePushHandler = new BaseHandler(mContext, App.WsMethod.getSalesGroupTOrderList, paramsList, MobileEntity.class);
        // The listener is attached before Start() so it is in place when the request runs.
        basePushHandler.setOnPushDataListener(onPushDataListener);
        basePushHandler.Start();
    }
}
