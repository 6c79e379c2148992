/*
 * Requests a single after-sale record for the signed-in user, found by order id, order detail id
 * and return number, and hands the outcome to the caller's listener.
 */
package com.wellerex.shoping.main.tab4.order.afterSaleDetails;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AfterSaleDetailsModel implements AfterSaleDetailsContract.Model {
    @Override
    public void saleReturnOrderDetailID(Context context,String order_id,String order_detail_id,String sales_return_no, BaseHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> values = new ArrayList<>();
        // The user id is read from saved preferences at call time.
        values.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        values.add(new BasicNameValuePair("order_id", order_id));
        values.add(new BasicNameValuePair("order_detail_id", order_detail_id));
        values.add(new BasicNameValuePair("sales_return_no", sales_return_no));
        BaseHandler<SaleReturnEntity> handler = new BaseHandler<>(context,
                App.WsMethod.saleReturnOrderDetailID, values, SaleReturnEntity.class);
        // The handler's showDialog flag is set before it starts, unlike the list request.
        handler.showDialog = true;
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
