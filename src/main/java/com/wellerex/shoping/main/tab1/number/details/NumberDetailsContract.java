/*
 * Declares the three roles of the details screen: the model issues the details and collection
 * requests, the view receives their results, and the presenter joins the two. The presenter's
 * abstract methods are package-private, so subclasses must sit in this package. Its onStart does
 * nothing.
 */
package com.wellerex.shoping.main.tab1.number.details;

import android.content.Context;

import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface NumberDetailsContract {
    interface Model extends BaseModel {
        void getTVipNumberInfo(Context context, String id, BaseHandler.OnPushDataListener listener);
        void getTaddCollection(Context context, String id, BaseHandler.OnPushDataListener listener);
    }
    interface View extends BaseView {
        void getTVipNumberInfo(NumberEntity entity);
        void getTaddCollection();
    }
    abstract class Presenter extends BasePresenter<Model,View> {
        @Override
        public void onStart() {

        }
        abstract void getTVipNumberInfo(Context context, String id);
        abstract void getTaddCollection(Context context, String id);
    }
}
