/*
 * Builds the form parameters for one page of card records and starts a BaseHandler request for the
 * getTAuthenticationList method, parsing the reply as CardEntity. The result or error goes to the
 * listener passed in. The app user id is read from PreferencesManager, not taken from the
 * arguments.
 */
package com.wellerex.shoping.main.tab4.performance.card;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CardEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CardModel implements CardContract.Model{

    @Override
    public void getTAuthenticationList(Context mContext, String isSales,String shop_id, String keyword, String pageno, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The second argument goes out as is_sales and the third as shop_id; CardActivity supplies
        // "1" and "" for them.
        paramsList.add(new BasicNameValuePair("is_sales", isSales));
        paramsList.add(new BasicNameValuePair("shop_id", shop_id));
        paramsList.add(new BasicNameValuePair("keyword", keyword));
        paramsList.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10, so pageno counts pages of ten rows.
        paramsList.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler basePushHandler = new BaseHandler(mContext, App.WsMethod.getTAuthenticationList, paramsList, CardEntity.class);
        // The listener is attached before Start() so the handler already has it when the request
        // runs.
        basePushHandler.setOnPushDataListener(onPushDataListener);
        basePushHandler.Start();
    }
}
