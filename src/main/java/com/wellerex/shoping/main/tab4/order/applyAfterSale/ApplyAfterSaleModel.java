/*
 * Posts the after-sales request as form fields: the signed-in user's id from PreferencesManager
 * plus the four given values, each under the name the server reads. The handler gets no entity
 * class, so its reply data is not parsed into a type. showDialog is switched on before Start, and
 * the caller's listener receives the outcome.
 */
package com.wellerex.shoping.main.tab4.order.applyAfterSale;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApplyAfterSaleModel implements ApplyAfterSaleContract.Model {
    @Override
    public void addSaleReturn(Context context, String order_id, String order_detail_id, String reason, String contents, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("order_id", order_id));
        params.add(new BasicNameValuePair("order_detail_id", order_detail_id));
        params.add(new BasicNameValuePair("reason", reason));
        params.add(new BasicNameValuePair("contents", contents));
        BaseHandler<Object> handler = new BaseHandler<>(context, App.WsMethod.addSaleReturn, params);
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
