/*
 * Builds the order-detail request from the stored app user id, a fixed type of "2" and the order
 * id. It then starts a BaseHandler that reports a single ChargeEntity to the given listener.
 */
package com.wellerex.shoping.main.tab1.flowCharge.details;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FlowDetailsModel implements FlowDetailsContract.Model {

    //订单详情
    @Override
    public void getTOrderByID(Context context, String id, BaseHandler.OnPushDataListener<ChargeEntity> listener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id is read from PreferencesManager at call time, so the request uses whichever
        // user is stored when the screen loads.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("id", id));
        // ChargeEntity.class tells the handler the type of the single object it reports; the
        // listener is attached before Start so the reply reaches the presenter.
        BaseHandler<ChargeEntity> baseHandler = new BaseHandler<>(context, App.WsMethod.getTOrderByID, params, ChargeEntity.class);
        baseHandler.setOnPushDataListener(listener);
        baseHandler.Start();
    }
}
