/*
 * Defines the three MVP roles for the number-rule screen: the model fetches a dictionary by id,
 * the presenter drives it, and the view receives the list of entries.
 */
package com.wellerex.shoping.main.tab1.number.numberRule;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * MVP contract for the number rule list, a data dictionary read through getTCategoryList.
 */
public interface NumberRuleContract {

    interface Model extends BaseModel {
        /**
         * The result comes back asynchronously through the listener, not as a return value.
         */
        void getTCategoryList(Context context, String id, BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getTCategoryList(List<CategoryEntity> list);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTCategoryList(Context context, String id);

        /**
         * There is no start-up work; loading begins only when the view calls getTCategoryList.
         */
        @Override
        public void onStart() {

        }
    }
}
