/*
 * Declares the parts of the first authentication step: Authentication1Activity is the View,
 * Authentication1Model the Model, and Authentication1Presenter the Presenter between them. Each of
 * the four presenter calls matches a model call of the same name without the listener, and View
 * has a callback of the same name for each: record load, category list, update and phone lookup.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication1;

import android.content.Context;

import com.wellerex.shoping.entity.CategoryEntity;
import com.wellerex.shoping.entity.PhoneInfoEntity;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

/**
 * 实名认证
 */

public interface Authentication1Contract {

    interface Model extends BaseModel {

        void getTAuthenticationByID(Context context, String id, BaseHandler.OnPushDataListener listener);

        /**
         * The whole form travels as separate strings in this fixed order. Swapping two of them
         * would still compile, so every caller must keep to this order.
         */
        void updateTAuthentication(Context context, String id, String phone, String amount, String brandname, String remarks, String city, String iccid, String name, String birthday, String relation, String address, String link_tel, String idcard, BaseHandler.OnPushDataListener listener);
        /**
         * Here id is a category id; the activity passes a fixed value.
         */
        void getTCategoryList(Context context,  String id, BaseListHandler.OnPushDataListener listener);
        /**
         * Here id carries the phone number, since the activity passes the typed 11-digit text.
         */
        void getPhoneInfo(Context context,  String id,String is_vip, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void getTAuthenticationByID(RealNameEntity mRealNameEntity);
        /**
         * The activity's implementation does not use the id argument.
         */
        void getTCategoryList(List<CategoryEntity> list, String id);
        void updateTAuthentication();
        void getPhoneInfo(PhoneInfoEntity phoneInfoEntity);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * Does nothing; loading starts from the activity's initData and onResume.
         */
        @Override
        public void onStart() {

        }
        abstract void getPhoneInfo(Context context, String id,String is_vip);
        abstract void updateTAuthentication(Context context, String id, String phone, String amount, String brandname, String remarks, String city, String iccid, String name, String birthday, String relation, String address, String link_tel, String idcard);
        abstract void getTAuthenticationByID(Context context, String id);
        abstract void getTCategoryList(Context context,  String id);
    }

}
