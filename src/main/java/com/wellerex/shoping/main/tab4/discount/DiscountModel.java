/*
 * Builds the coupon-list request for the user id kept in PreferencesManager, with the given
 * status, amount, page and a fixed page size. A BaseListHandler parses the reply as a list of
 * DiscountEntity and reports to the caller's listener once started.
 */
package com.wellerex.shoping.main.tab4.discount;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.DiscountEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DiscountModel implements DiscountContract.Model{
    @Override
    public void getCouponList(Context context, String status, String amount, String pageno, BaseListHandler.OnPushDataListener<List<DiscountEntity>> listener) {
        List<NameValuePair> nameValuePairs=new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("status",status));
        // amount is always sent as a parameter, even when it is an empty string.
        nameValuePairs.add(new BasicNameValuePair("amount",amount));
        nameValuePairs.add(new BasicNameValuePair("pageno",pageno));
        // The page size is fixed at 10 records per page.
        nameValuePairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<DiscountEntity> handler=new BaseListHandler<>(context, App.WsMethod.getCouponList,nameValuePairs, DiscountEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
