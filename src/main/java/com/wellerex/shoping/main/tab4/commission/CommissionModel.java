/*
 * Builds the commission-list request for the user id kept in PreferencesManager and the given
 * page, with a fixed page size. A BaseHandler is given the method, the parameters and
 * CommissionEntity as the reply type, and it reports to the caller's listener once started.
 */
package com.wellerex.shoping.main.tab4.commission;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CommissionEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommissionModel implements CommissionContract.Model{
    @Override
    public void getMyCommissionList(Context context, String pageno,BaseHandler.OnPushDataListener<CommissionEntity> listener) {
        List<NameValuePair> nameValuePairs=new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        nameValuePairs.add(new BasicNameValuePair("pageno",pageno));
        // The page size is fixed at 10, so pageno counts blocks of ten records.
        nameValuePairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler<CommissionEntity> handler=new BaseHandler<>(context, App.WsMethod.getMyCommissionList,nameValuePairs, CommissionEntity.class);
        // The listener is attached before Start() so that the handler has somewhere to report the
        // reply.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
