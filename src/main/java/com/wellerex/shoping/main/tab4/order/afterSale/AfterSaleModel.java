/*
 * Builds the request for one page of the current user's after-sale records and starts it, handing
 * the outcome to the caller's listener. The user id is read from saved preferences on each call,
 * so it follows whoever is signed in at that moment.
 */
package com.wellerex.shoping.main.tab4.order.afterSale;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AfterSaleModel implements AfterSaleContract.Model {
    @Override
    public void saleReturnList(Context context,String pageno, BaseListHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> values = new ArrayList<>();
        values.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        values.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 rows.
        values.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<SaleReturnEntity> handler = new BaseListHandler<>(context,
                App.WsMethod.saleReturnList, values, SaleReturnEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
