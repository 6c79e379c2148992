/*
 * Builds name/value parameter lists for three server calls and hands each one to a BaseHandler
 * typed with the entity that the reply is parsed into. Every request carries the app user id
 * stored in PreferencesManager. The caller's listener is set on the handler before Start, and
 * results reach the caller only through it.
 */
package com.wellerex.shoping.main.tab1.charge.flow;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.FlowEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;
import com.webxh.common.tool.UtilHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FlowChargeModel implements FlowChargeContract.Model {

    @Override
    public void addTOrder(Context context, String payment_type, String useid, String isbalancd, String paypassword, String phone, String productID, String type, String price, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        // The user id comes from saved preferences, not from the caller, so it has to be stored
        // before this call.
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("payment_type", payment_type));
        // The caller's useid is sent under the field name "id".
        params.add(new BasicNameValuePair("id", useid));
        params.add(new BasicNameValuePair("is_balance", isbalancd));
        // The password is not sent as typed; it goes through UtilHelper.getMD5Str first.
        params.add(new BasicNameValuePair("pay_password", UtilHelper.getMD5Str(paypassword)));
        params.add(new BasicNameValuePair("phone", phone));
        // The order kind is fixed to "2" whatever the caller passes. The caller's type argument is
        // sent as product_format instead.
        params.add(new BasicNameValuePair("type", "2"));
        params.add(new BasicNameValuePair("product_id", productID));
        params.add(new BasicNameValuePair("product_format", type));
        params.add(new BasicNameValuePair("product_price",price));

        // The order is posted to the addPhoneTOrder method, and the reply is parsed as PayEntity.
        BaseHandler<PayEntity> mHttpHandler = new BaseHandler<>(context, App.WsMethod.addPhoneTOrder,
                params, PayEntity.class);
        // The listener is set before Start so the reply has a receiver.
        mHttpHandler.setOnPushDataListener(onPushDataListener);
        mHttpHandler.Start();
    }

    @Override
    public void getChargeFlowList(Context context, String phone, BaseHandler.OnPushDataListener onPushDataListener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("phone", phone));
        BaseHandler<FlowEntity> handler = new BaseHandler<>(context, App.WsMethod.getChargeFlowList, params,
                FlowEntity.class);
        // Only the two lookups set showDialog; the order request leaves it at the handler's
        // default.
        handler.showDialog = true;
        handler.setOnPushDataListener(onPushDataListener);
        handler.Start();
    }

    @Override
    public void getTUserByID(Context context, BaseHandler.OnPushDataListener onPushDataListener) {
        // Needs no argument beyond the stored user id.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        BaseHandler<UserEntity> mHttpHandler = new BaseHandler<>(context, App.WsMethod.getTUserByID,
                params, UserEntity.class);
        mHttpHandler.showDialog = true;
        mHttpHandler.setOnPushDataListener(onPushDataListener);
        mHttpHandler.Start();
    }
}
