/*
 * Declares the MVP contract for the flow-charge detail screen. The model fetches one order by id
 * through a listener, the view receives a single ChargeEntity, and the presenter connects them.
 */
package com.wellerex.shoping.main.tab1.flowCharge.details;

import android.content.Context;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface FlowDetailsContract {
    interface Model extends BaseModel {
        //订单详情
        void getTOrderByID(Context context, String id, BaseHandler.OnPushDataListener<ChargeEntity> listener);
    }
    interface View extends BaseView{
        void getTOrderByID(ChargeEntity entity);
    }
    /**
     * onStart is empty, so nothing loads until getTOrderByID is called.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {
        }
        //订单详情
        abstract void getTOrderByID(Context context,String id);
    }
}
