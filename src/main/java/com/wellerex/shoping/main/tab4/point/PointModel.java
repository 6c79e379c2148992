/*
 * Builds the form parameters for one page of the user's point records. It then starts a
 * BaseHandler request that parses the reply as PointEntity and reports to the given listener.
 */
package com.wellerex.shoping.main.tab4.point;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PointEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PointModel implements PointContract.Model {

    @Override
    public void getMyPointList(Context mContext, String pageno, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> pairs = new ArrayList<>();
        // The user id comes from stored preferences, so callers pass only the page number.
        pairs.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        pairs.add(new BasicNameValuePair("pageno", pageno));
        // Page size is fixed here at 10; callers choose only which page.
        pairs.add(new BasicNameValuePair("pagesize", "10"));
        BaseHandler baseHandler = new BaseHandler<PointEntity>(mContext, App.WsMethod.getMyPointList, pairs, PointEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }

}
