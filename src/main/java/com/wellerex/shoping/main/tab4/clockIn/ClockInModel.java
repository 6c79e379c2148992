/*
 * Loads one month of clock-in records for the current app user. It sends the user id from
 * PreferencesManager and the month key as name-value parameters to the getMySignList web method
 * through a BaseListHandler. The handler parses the reply as ClockInEntity objects and hands the
 * list to the listener given by the presenter.
 */
package com.wellerex.shoping.main.tab4.clockIn;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ClockInEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p>说明：打卡</p>
 */
public class ClockInModel implements ClockInContract.Model {

    @Override
    public void getMySignList(Context context, String months, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("month", months));

        BaseListHandler handler = new BaseListHandler<List<ClockInEntity>>(context,App.WsMethod.getMySignList, params, ClockInEntity.class);
        // The showDialog flag and the listener are set before Start(), so they apply to this
        // request.
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
