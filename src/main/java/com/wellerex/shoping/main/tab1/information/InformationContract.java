/*
 * Declares the view, presenter and model roles for the news list, with results returned to the
 * activity through the View callbacks.
 */
package com.wellerex.shoping.main.tab1.information;

import android.content.Context;

import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

//资讯
public interface InformationContract {

    //model
    public interface Model extends BaseModel {

        //获取资讯列表
        void getTNewsList(Context context, String pageno, BaseListHandler.OnPushDataListener listener);
    }
    //ui
    public interface View extends BaseView {

        //获取资讯列表
        void getListFailure();
        /**
         * PageTotal is what the activity compares against pageno before asking for another page.
         */
        void getTNewsList(List<InformationEntity> mList, int PageTotal);
    }
    //Presenter
    public abstract class Presenter extends BasePresenter<Model, View> {

        /**
         * Start does nothing; data is fetched only through getTNewsList.
         */
        @Override
        public void onStart(){ }

        /**
         * Package-private, so only classes in this package can request a page.
         */
        abstract void getTNewsList(Context context, String pageno);
    }
}
