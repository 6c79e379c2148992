/*
 * Builds request parameter lists for product search and category lookup, then hands each list to a
 * BaseListHandler typed to the expected entity. The handler is started only after the caller's
 * listener is attached. Both requests send the app user ID read from PreferencesManager. Results
 * return only through the listener passed in, so the model keeps no state between calls.
 */
package com.wellerex.shoping.main.tab1.shop.searchShop;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/*
 * Model实现类
 * */

public class SearchShopModel implements SearchShopContract.Model {
    public SearchShopModel() {
    }

    @Override
    public void getTProductdigitalList(Context context, String sort, String category_id, String sub_category_id, String low_amount, String high_amount, String keyword, String pageno, final BaseListHandler.OnPushDataListener listener) {
        // Each filter is sent as the string it arrived as, so the caller must format amounts and
        // page numbers.
        List<BasicNameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("sort", sort));
        params.add(new BasicNameValuePair("category_id", category_id));
        params.add(new BasicNameValuePair("sub_category_id", sub_category_id));
        params.add(new BasicNameValuePair("low_amount", low_amount));
        params.add(new BasicNameValuePair("high_amount", high_amount));
        params.add(new BasicNameValuePair("pageno", pageno));
        // The page size is fixed at 10 rather than taken from the caller, so pageno counts pages
        // of ten products.
        params.add(new BasicNameValuePair("pagesize", "10"));
        BaseListHandler<ProductEntity> BaseListHandler = new BaseListHandler<ProductEntity>(context, App.WsMethod.getTProductdigitalList, params, ProductEntity.class);
        // The listener is attached before Start so it is already registered when the request
        // begins.
        BaseListHandler.setOnPushDataListener(listener);
        BaseListHandler.Start();
    }

    @Override
    public void getTCategoryList(Context context, String id, final BaseListHandler.OnPushDataListener listener) {
        List<BasicNameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // No paging fields are sent here, unlike the product search.
        params.add(new BasicNameValuePair("id", id));
        BaseListHandler<CategoryEntity> BaseListHandler = new BaseListHandler<CategoryEntity>(context, App.WsMethod.getTCategoryList, params, CategoryEntity.class);
        BaseListHandler.setOnPushDataListener(listener);
        BaseListHandler.Start();
    }
}
