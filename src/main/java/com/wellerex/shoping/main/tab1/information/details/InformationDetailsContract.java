/*
 * Declares the three roles of the news detail screen. The model runs the two server calls and
 * reports through a listener, the view receives a loaded item or a newly posted comment, and the
 * presenter links the two.
 */
package com.wellerex.shoping.main.tab1.information.details;

import android.content.Context;

import com.wellerex.shoping.entity.InformationsEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface InformationDetailsContract {

    interface Model extends BaseModel {
        void getTNewsByID(Context context, String news_id, BaseHandler.OnPushDataListener<InformationsEntity> listener);

        void addNewsComments(Context context, String news_id, String content, BaseHandler.OnPushDataListener<InformationsEntity.ListBean> listener);
    }

    interface View extends BaseView {
        void getTNewsByID(InformationsEntity mEntity);

        void addNewsComments(InformationsEntity.ListBean mEntity);
    }

    /**
     * onStart is left empty, so requests start only when the view calls the abstract methods;
     * those methods are package-private, so only this package can call or implement them.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        @Override
        public void onStart() {

        }

        abstract void getTNewsByID(Context context, String news_id);

        abstract void addNewsComments(Context context, String news_id, String content);
    }
}
