/*
 * Sends one comment-list request for a product and page. It builds form parameters with the stored
 * user id, the product id, type "1", the page number and a fixed page size of 10. A BaseHandler
 * for getTCommentList parses the reply into an EvaluateEntity. The listener is attached before
 * Start so that its callbacks receive the outcome.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.evaluate;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EvaluateModel implements EvaluateContract.Model {
    @Override
    public void getTCommentList(Context context, String product_id, String pageno, BaseHandler.OnPushDataListener onPusLisener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("product_id", product_id));
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("pageno", pageno));
        // Fixed at 10 rows per page; the page count the fragment reads from the reply depends on
        // this size.
        params.add(new BasicNameValuePair("pagesize", "10"));

        BaseHandler handler = new BaseHandler<EvaluateEntity>(context,
                App.WsMethod.getTCommentList, params, EvaluateEntity.class);
        handler.setOnPushDataListener(onPusLisener);
        handler.Start();
    }
}
