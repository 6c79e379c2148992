/*
 * Turns list and follow requests into name-value parameters that always include the stored app
 * user id. Each request gets a handler, the presenter's listener is attached, and then the handler
 * is started. List results are typed as PlateEntity items. The follow call uses a plain
 * BaseHandler typed to String.
 */
package com.wellerex.shoping.main.tab1.post.plateFragment;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PlateModel implements PlateContract.Model {

    @Override
    public void getTopicCategoryList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10 here, so the fragment controls only the page number and
        // keyword.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler handler = new BaseListHandler<PlateEntity>(context, App.WsMethod.getTopicCategoryList, params, PlateEntity.class);
        // The listener is attached before Start so that callbacks from the request reach the
        // presenter.
        handler.setOnPushDataListener(listener);
        handler.Start();
    }

    @Override
    public void addCategoryFollow(Context context, String category_id, BaseHandler.OnPushDataListener listener) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // Only the category id is sent, not a desired follow state. The same call serves both
        // follow and unfollow, and the fragment flips its local state afterwards.
        params.add(new BasicNameValuePair("category_id", category_id));
        BaseHandler handler = new BaseHandler<String>(context, App.WsMethod.addCategoryFollow, params);
        handler.setOnPushDataListener(listener);
        handler.Start();
    }
}
