/*
 * Sends the category request with the given id as its only parameter and hands the CategoryEntity
 * list built by the handler to the supplied listener.
 */
package com.wellerex.shoping.main.tab1.classify;

import android.content.Context;

import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.handler.BaseListHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class classifyModel implements classifyContract.Model {
    //商户分类
    @Override
    public void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener<List<CategoryEntity>> listener) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        // CategoryEntity.class tells the handler which type to build the list items as.
        BaseListHandler<CategoryEntity> baseHandler = new BaseListHandler<CategoryEntity>(context, App.WsMethod.getTCategoryList,
                params, CategoryEntity.class);
        // The listener and the showDialog flag are both set before Start, so they apply to this
        // request and its reply reaches the caller.
        baseHandler.setOnPushDataListener(listener);
        baseHandler.showDialog = true;
        baseHandler.Start();
    }
}
