/*
 * Declares the three roles of the message list. The view receives a page of MessageEntity items
 * with the page count, or a failure notice. The model takes a page number and a BaseListHandler
 * listener. The presenter connects the two, and its onStart does nothing.
 */
package com.wellerex.shoping.main.tab4.message;

import android.content.Context;

import com.wellerex.shoping.entity.MessageEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface MessageContract {

    interface View extends BaseView {

        void getMyMessageList(List<MessageEntity> list, int pageTotal);

        void getListFailure();
    }

    interface Model extends BaseModel {

        /**
         * pageno is passed as a string, and the listener receives whatever the handler reports for
         * that page.
         */
        void getMyMessageList(Context mContext, String pageno, BaseListHandler.OnPushDataListener listener);


    }

    abstract class Presenter extends BasePresenter<Model, View> {

        abstract void getMyMessageList(Context mContext, String pageno);//获取列表


        @Override
        public void onStart() {

        }
    }


}
