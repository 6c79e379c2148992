/*
 * Declares the view, model and presenter for the top-up detail screen, where the presenter fetches
 * one order by id and the view receives a single ChargeEntity.
 */
package com.wellerex.shoping.main.tab1.phoneCharge.details;

import android.content.Context;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface RecordDetailsContract {
    interface View extends BaseView{
        void getTOrderByID(ChargeEntity ent);
    }
    interface Model extends BaseModel {
        void getTOrderByID(Context context,String id,
                           BaseHandler.OnPushDataListener listener);
    }
    abstract class Presenter extends BasePresenter<Model,View> {
        /**
         * Takes only the order id from the view; the presenter adds the listener that routes the
         * reply back.
         */
        abstract void getTOrderByID(Context context,String id);

        @Override
        public void onStart() {}
    }
}
