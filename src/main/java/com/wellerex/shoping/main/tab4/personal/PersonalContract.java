/*
 * Each model call reports through a BaseHandler listener, and the presenter offers the same calls
 * without the listener. getTUserByID takes only a context, so no user id is passed. The view
 * receives the loaded UserEntity, while updateUserInfo and updatePic are bare success signals.
 */
package com.wellerex.shoping.main.tab4.personal;

import android.content.Context;

import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * MVP contract for the profile screen: load the user, save the profile, change the avatar.
 */
public interface PersonalContract {

    interface Model extends BaseModel {
        void getTUserByID(Context mContext, BaseHandler.OnPushDataListener listener);

        /**
         * All ten profile fields travel as strings, including sex, the three region ids and
         * invite_from.
         */
        void updateUserInfo(Context mContext, String nickname, String phone, String birthday, String sex, String job, String province_id, String city_id, String area_id, String address, String invite_from, BaseHandler.OnPushDataListener listener);

        /**
         * The avatar goes as a single string in head_portrait.
         */
        void updatePic(Context mContext, String head_portrait, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getTUserByID(UserEntity data);

        void updateUserInfo();

        void updatePic();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void getTUserByID(Context mContext);

        abstract void updateUserInfo(Context mContext, String nickname, String phone, String birthday, String sex, String job, String province_id, String city_id, String area_id, String address, String invite_from);

        abstract void updatePic(Context mContext, String head_portrait);

        @Override
        public void onStart() {

        }
    }
}
