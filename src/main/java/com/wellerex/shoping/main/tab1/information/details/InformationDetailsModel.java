/*
 * Builds and starts the two network requests of the news detail screen. Each request adds the
 * current app user id and the news id as form pairs, then creates a BaseHandler with a service
 * method and the class to parse the reply into. It attaches the caller's listener and starts the
 * handler.
 */
package com.wellerex.shoping.main.tab1.information.details;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.InformationsEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class InformationDetailsModel implements InformationDetailsContract.Model {

    @Override
    public void getTNewsByID(Context context, String news_id, BaseHandler.OnPushDataListener<InformationsEntity> listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from preferences on every call, so a login change takes effect on
        // the next request.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The detail call names the news parameter "id", while the comment call below names it
        // "news_id".
        params.add(new BasicNameValuePair("id", news_id));

        BaseHandler<InformationsEntity> handler = new BaseHandler<>(context, App.WsMethod.getTNewsByID, params, InformationsEntity.class);
        // The listener is attached before Start so that the reply is delivered to it.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addNewsComments(Context context, String news_id, String content, BaseHandler.OnPushDataListener<InformationsEntity.ListBean> listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("news_id", news_id));
        params.add(new BasicNameValuePair("content", content));

        // The comment reply is parsed into a single ListBean, the same type the adapter rows use.
        BaseHandler<InformationsEntity.ListBean> handler = new BaseHandler<>(context, App.WsMethod.addNewsComments, params, InformationsEntity.ListBean.class);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

}
