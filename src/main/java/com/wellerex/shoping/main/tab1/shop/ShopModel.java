/*
 * Builds the request parameters for two list queries and hands each to a new BaseListHandler,
 * which is told which web-service method to call and which entity class (ProductEntity or
 * CategoryEntity) to parse rows into. Both queries send the app user ID read from
 * PreferencesManager before the caller's own arguments. The caller's listener is attached to the
 * handler before Start() is called, so results and errors reach the caller through that listener
 * and nothing is returned here.
 */
package com.wellerex.shoping.main.tab1.shop;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopModel implements ShopContract.Model {
    @Override
    public void getTProductdigitalList(Context context, String sort, String category_id,  String sub_category_id, String low_amount,  String high_amount, String pageno, BaseListHandler.OnPushDataListener pOnPushDataListener) {
        List<NameValuePair> mlist = new ArrayList<>();
        mlist.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID())) ;
        mlist.add(new BasicNameValuePair("sort", sort)) ;
        mlist.add(new BasicNameValuePair("category_id", category_id)) ;
        mlist.add(new BasicNameValuePair("sub_category_id", sub_category_id)) ;
        mlist.add(new BasicNameValuePair("low_amount", low_amount)) ;
        mlist.add(new BasicNameValuePair("high_amount", high_amount)) ;
        mlist.add(new BasicNameValuePair("pageno", pageno)) ;
        // The page size is always 10, and pageno is passed through unchanged, so the caller picks
        // which block of 10 to fetch.
        mlist.add(new BasicNameValuePair("pagesize", "10")) ;

        // A new handler is made for each call, so concurrent requests do not share state.
        BaseListHandler mBaseListHandler = new BaseListHandler(context, App.WsMethod.getTProductdigitalList, mlist, ProductEntity.class);
        mBaseListHandler.setOnPushDataListener(pOnPushDataListener);
        mBaseListHandler.Start();
    }

    @Override
    public void getTCategoryList(Context context, String category_id, BaseListHandler.OnPushDataListener pOnPushDataListener) {
        List<NameValuePair> mlist = new ArrayList<>();
        mlist.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        // The category ID is sent under the key "id", not "category_id" as in the product query.
        mlist.add(new BasicNameValuePair("id", category_id));
        BaseListHandler mBaseListHandler = new BaseListHandler(context, App.WsMethod.getTCategoryList, mlist, CategoryEntity.class);
        mBaseListHandler.setOnPushDataListener(pOnPushDataListener);
        mBaseListHandler.Start();
    }



}
