/*
 * Sends one achievement-page request for the stored user and passes the caller's listener straight
 * to a new BaseListHandler.
 */
package com.wellerex.shoping.main.tab4.performance;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PerformanceEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PerformanceModel implements PerformanceContract.Model {

    @Override
    public void getMyAchievement(Context mContext, String pageNo, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("pageno", pageNo));
        // The page size is fixed at 10, while the page number comes from the caller as a string.
        // Unlike the payment requests, showDialog is left untouched here.
        nameValuePairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<PerformanceEntity> handler = new BaseListHandler<>(mContext, App.WsMethod.getMyAchievement, nameValuePairs, PerformanceEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
