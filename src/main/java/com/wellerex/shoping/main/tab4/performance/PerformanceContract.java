/*
 * Declares the MVP contract for the paged achievement list. The model fetches one page through a
 * BaseListHandler listener and the presenter relays it. The view receives either the page with the
 * total page count, or a failure call that carries no message.
 */
package com.wellerex.shoping.main.tab4.performance;

import android.content.Context;

import com.wellerex.shoping.entity.PerformanceEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * 我的业绩
 */
public interface PerformanceContract {

    interface View extends BaseView {

        void getMyAchievement(List<PerformanceEntity> list, int totalPage);

        void getListFailure();

    }

    interface Model extends BaseModel {

        void getMyAchievement(Context context, String pageNo, BaseListHandler.OnPushDataListener listener);

    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getMyAchievement(Context context, String pageNo);

        @Override
        public void onStart() {

        }

    }

}
