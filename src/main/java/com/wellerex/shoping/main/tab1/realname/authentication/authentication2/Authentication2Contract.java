/*
 * Defines the MVP roles for the second real-name step. The model creates a record with personal
 * data and five ID picture strings, updates only the pictures of an existing record, loads a
 * record by id and uploads a file. The view is called back after each of these steps.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication2;

import android.content.Context;

import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

/**
 * MVP contract for the second real-name step: personal data and ID photos, new or updated.
 */
public interface Authentication2Contract {

    interface Model extends BaseModel {
        /**
         * Creation sends every personal field together with all five picture values in one
         * request.
         */
        void addTAuthentication(Context context, String phone, String is_vip, String amount, String brand_name, String remarks, String city,
                                String realname, String idcard, String birthday, String idcard_address, String address, String link_tel, String iccid,
                                String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5,
                                BaseHandler.OnPushDataListener listener);

        /**
         * An update resends only the record id and the five pictures, so personal data cannot be
         * changed through this call.
         */
        void updateTAuthentication(Context context, String id, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5, BaseHandler.OnPushDataListener listener);

        void getTAuthenticationByID(Context context, String id, BaseHandler.OnPushDataListener listener);

        /**
         * The file is passed as a content string, and the listener gets the server's answer.
         */
        void upload(Context context, String file_contents, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void addTAuthentication();

        void updateTAuthentication();

        void getTAuthenticationByID(RealNameEntity entity);

        /**
         * The index tells the view which of the five picture slots the uploaded path belongs to.
         */
        void upload(String path, int index);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        abstract void addTAuthentication(Context context, String phone, String is_vip, String amount, String brand_name, String remarks, String city, String realname,
                                         String idcard, String birthday, String idcard_address, String address, String link_tel, String iccid, String idcard_pic_1,
                                         String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5);

        abstract void getTAuthenticationByID(Context context, String id);

        abstract void updateTAuthentication(Context context, String id, String idcard_pic_1, String idcard_pic_2, String idcard_pic_3, String idcard_pic_4, String idcard_pic_5);

        /**
         * The model's upload has no index, so the presenter must keep this index itself and pass
         * it on to View.upload with the result.
         */
        abstract void upload(Context context, String file_contents, int index);

        @Override
        public void onStart() {

        }
    }
}
