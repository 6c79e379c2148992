/*
 * Declares the category screen's MVP contract. The model fetches categories for a parent id and
 * reports them through a listener, the view receives the resulting list, and the presenter links
 * the two.
 */
package com.wellerex.shoping.main.tab1.classify;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface classifyContract {
    interface Model extends BaseModel{
        //商户分类
        void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener<List<CategoryEntity>> listener);
    }
    interface View extends BaseView{
        void getTCategoryList(List<CategoryEntity> list);
    }
    /**
     * onStart does nothing, so loading begins only when the view calls getTCategoryList.
     */
    abstract class Presenter extends BasePresenter<Model,View>{
        @Override
        public void onStart() {

        }
        //商户分类
        abstract void getTCategoryList(Context context,String id);
    }
}
