/*
 * Builds the trade-details request for the signed-in user and starts it through BaseHandler. The
 * handler is given WalletEntity.class as the reply type and the caller's listener for the result.
 */
package com.wellerex.shoping.main.tab4.wallet;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.WalletEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WalletModel implements WalletContract.Model {

    @Override
    public void getTradeDetailsList(Context mContext, String type, String pageno, BaseHandler.OnPushDataListener onPushDataListener) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 rows; pageno comes from the activity as a string, starting at
        // "1".
        params.add(new BasicNameValuePair("pagesize", "10"));

        BaseHandler<WalletEntity> handler = new BaseHandler<>(mContext, App.WsMethod.getTradeDetailsList, params, WalletEntity.class);
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }
}
