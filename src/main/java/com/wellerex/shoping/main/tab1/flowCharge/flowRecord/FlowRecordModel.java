/*
 * Builds the form for one page of charge orders for the logged-in user and hands it to a
 * BaseListHandler, which parses the reply into ChargeEntity rows and reports through the given
 * listener.
 */
package com.wellerex.shoping.main.tab1.flowCharge.flowRecord;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FlowRecordModel implements FlowRecordContract.Model {

    @Override
    public void getTOrderList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> formList = new ArrayList<>();
        formList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // Fixed filter value sent with every request.
        formList.add(new BasicNameValuePair("type", "2"));
        formList.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10 rows, so page 3 asks for the third block of ten.
        formList.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler mHandler = new BaseListHandler(context, App.WsMethod.getTOrderList, formList, ChargeEntity.class);
        // The listener is attached before Start so the handler's callbacks reach the presenter.
        mHandler.setOnPushDataListener(listener);
        mHandler.Start();
    }
}
