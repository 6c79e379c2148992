/*
 * Declares the model, view and presenter interfaces for the clock-in history screen. The view
 * calls Presenter.getMySignList with a month key, the presenter calls Model.getMySignList with a
 * listener, and that listener passes the parsed record list back to View.getMySignList.
 */
package com.wellerex.shoping.main.tab4.clockIn;

import android.content.Context;

import com.wellerex.shoping.entity.ClockInEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface ClockInContract {

    interface Model extends BaseModel {
        void getMySignList(Context context, String months , BaseListHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getMySignList(List<ClockInEntity>  data);
    }

    abstract class Presenter extends BasePresenter<ClockInContract.Model, ClockInContract.View> {

        @Override
        public void onStart() {

        }

        /**
         * Package-private and abstract, so only code in this package can implement or call it.
         */
        abstract void getMySignList(Context context, String months);
    }
}
