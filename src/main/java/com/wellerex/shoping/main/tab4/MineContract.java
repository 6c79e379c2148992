/*
 * Declares the three roles of the profile screen: a model that fetches the user record into a
 * listener, a view that receives the resulting UserEntity, and a presenter base with a
 * package-private fetch taking a Context. The presenter's onStart does nothing.
 */
package com.wellerex.shoping.main.tab4;

import android.content.Context;

import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * 描述:个人中心
 */

public interface MineContract {

    interface Model extends BaseModel {

        void getTUserByID(Context context, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {

        void getTUserByID(UserEntity entity);

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getTUserByID(Context context);

        @Override
        public void onStart() {

        }
    }
}
