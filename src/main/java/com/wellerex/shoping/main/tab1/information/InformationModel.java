/*
 * Builds the request for one page of news for the logged-in user and starts a BaseListHandler that
 * parses the reply into InformationEntity rows and reports to the given listener.
 */
package com.wellerex.shoping.main.tab1.information;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InformationModel implements InformationContract.Model {

    @Override
    public void getTNewsList(Context context, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> formList = new ArrayList<>();
        formList.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // Fixed filter value sent with every news request.
        formList.add(new BasicNameValuePair("is_index", "0"));
        formList.add(new BasicNameValuePair("pageno", pageno));
        // Ten rows per page, so pageno n asks for the n-th block of ten.
        formList.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler mHandler = new BaseListHandler(context, App.WsMethod.getTNewsList, formList, InformationEntity.class);
        // Attached before Start so results and errors reach the presenter's listener.
        mHandler.setOnPushDataListener(listener);
        mHandler.Start();
    }
}
