/*
 * Ties the real-name list screen together: RealNameActivity implements View, RealNameModel
 * implements Model, and RealNamePresenter extends Presenter and sits between them. The presenter's
 * two calls mirror the model's but leave out the listener, which the presenter supplies itself and
 * which ends in one of View's three callbacks.
 */
package com.wellerex.shoping.main.tab1.realname;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * 实名服务
 */

public interface RealNameContract {


    interface Model extends BaseModel {

        void getTAuthenticationList(Context context, String keyword, String pageno, BaseListHandler.OnPushDataListener listener);

        void cancelStatus(Context context, String id, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {

        void getTAuthenticationList(List<RealNameEntity> list, int pageTotal);

        void cancelStatus();

        void getListFailure();
    }

    abstract class Presenter extends BasePresenter<Model, View> {


        /**
         * Does nothing; the first load starts from the activity's initData.
         */
        @Override
        public void onStart() {

        }

        abstract void getTAuthenticationList(Context context, String keyword, String pageno);

        abstract void cancelStatus(Context context, String id);
    }

}
