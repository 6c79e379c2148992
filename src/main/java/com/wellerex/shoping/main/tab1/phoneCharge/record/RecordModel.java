/*
 * Requests one page of the user's top-up orders from the getTOrderList web method through a
 * BaseListHandler. The handler delivers a ChargeEntity list with page and record counts to the
 * listener.
 */
package com.wellerex.shoping.main.tab1.phoneCharge.record;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecordModel implements RecordContract.Model {

    @Override
    public void getTOrderList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // type is sent as the fixed string "1" for this list call.
        pairs.add(new BasicNameValuePair("type", "1"));
        pairs.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed at 10, so the page count in the reply and pageno on the screen both
        // count pages of 10 rows.
        pairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTOrderList, pairs, ChargeEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
