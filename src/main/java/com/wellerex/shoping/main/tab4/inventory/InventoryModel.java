/*
 * Builds the request for both stock lists and starts it through BaseListHandler, which reports the
 * result to the caller's listener. Both methods send the same four parameters: the stored app user
 * id, the keyword, the page number and a fixed page size of 10. They differ only in the endpoint
 * taken from App.WsMethod.
 */
package com.wellerex.shoping.main.tab4.inventory;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InventoryModel implements InventoryContract.Model {
    @Override
    public void getMyStoreList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Ten rows per request; with pagesize fixed, the server's page count is what bounds
        // load-more in the fragments.
        params.add(new BasicNameValuePair("pagesize", "10"));
        // RealNameEntity.class is the row type given to the handler, matching the
        // List<RealNameEntity> the presenter's listener expects.
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getMyStoreList, params, RealNameEntity.class);
        // The listener is attached before Start so the result has somewhere to go.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void getTAuthenticationList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("pageno", pageno));
        params.add(new BasicNameValuePair("pagesize", "10"));
        // Same parameters as the stock-list request; only the endpoint differs.
        BaseListHandler handler = new BaseListHandler(context, App.WsMethod.getTAuthenticationList, params, RealNameEntity.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
