package com.wellerex.shoping.main.tab1.charge.flow;

import android.content.Context;

import com.wellerex.shoping.entity.FlowEntity;
import com.wellerex.shoping.entity.PayEntity;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * Declares the flow-recharge MVP contract. Each of the presenter's three requests is mirrored in
 * the model with an extra listener argument. Each result comes back through a View method of the
 * same name that carries the parsed entity.
 */
public interface FlowChargeContract {
    abstract class Presenter extends BasePresenter<FlowChargeContract.Model, FlowChargeContract.View> {
        /**
         * type is the product format and price the product price; the model maps both onto request
         * fields.
         */
        abstract void addTOrder(Context context, String payment_type, String useid, String isbalancd, String paypassword, String phone, String productID, String type, String price);

        abstract void getChargeFlowList(Context context, String phone);

        abstract void getTUserByID(Context context);

        /**
         * Nothing runs on start; requests go out only when the view calls one of the methods.
         */
        @Override
        public void onStart() {

        }
    }

    interface Model extends BaseModel {
        void addTOrder(Context context, String payment_type, String useid, String isbalancd, String paypassword, String phone, String productID, String type, String price, BaseHandler.OnPushDataListener onPushDataListener);

        void getChargeFlowList(Context context, String phone, BaseHandler.OnPushDataListener onPushDataListener);

        void getTUserByID(Context context, BaseHandler.OnPushDataListener onPushDataListener);

    }

    interface View extends BaseView {
        void addTOrder(PayEntity dataEntity);

        void getChargeFlowList(FlowEntity chargeFlowEntity);

        void getTUserByID(UserEntity userEntity);
    }
}
