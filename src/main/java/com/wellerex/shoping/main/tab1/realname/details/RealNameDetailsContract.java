/*
 * Declares the three roles of the record details screen. The model fetches a record by id and
 * reports through a listener, and the view receives the parsed RealNameEntity. The presenter has
 * an empty onStart and one abstract fetch method.
 */
package com.wellerex.shoping.main.tab1.realname.details;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface RealNameDetailsContract {

    interface Model extends BaseModel{

        void getTAuthenticationByID(Context context, String id, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {

        void getTAuthenticationByID(RealNameEntity realNameEntity);
    }

    abstract class Presenter extends BasePresenter<Model, View>{

        @Override
        public void onStart() {

        }
        /**
         * Package-private and abstract, so the activity can call it only on a presenter subclass
         * in this package.
         */
        abstract void getTAuthenticationByID(Context context, String id);
    }


}
