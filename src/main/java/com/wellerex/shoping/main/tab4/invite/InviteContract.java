/*
 * Defines the MVP contract for the paged invite list. The model sends a request for one page of
 * one invite type. The view receives either the parsed result with the total page count, or a
 * failure tagged with the invite type. The presenter links the two.
 */
package com.wellerex.shoping.main.tab4.invite;

import android.content.Context;

import com.wellerex.shoping.entity.InviteEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * 功能描述：我的邀请
 */

public interface InviteContract {
    interface Model extends BaseModel {
        /**
         * All arguments are strings because they are sent as request parameters. The result
         * arrives later through the listener.
         */
        void getInviteList(Context context,
                           String invite_type,
                           String pageno,
                           BaseHandler.OnPushDataListener onPushDataListener);
    }

    interface View extends BaseView {
        /**
         * pageTotal is the number of pages the server reports. The view uses it to decide when
         * load-more ends.
         */
        void getInviteList(InviteEntity inviteEntity, int pageTotal);

        /**
         * Passes the failed invite type back so the view knows which list failed.
         */
        void getListFailure(String invite_type);
    }

    abstract class Presenter extends BasePresenter<Model, InviteContract.View> {
        @Override
        public void onStart() {

        }

        abstract void getInviteList(Context context,
                                    String invite_type,
                                    String pageno);
    }
}
