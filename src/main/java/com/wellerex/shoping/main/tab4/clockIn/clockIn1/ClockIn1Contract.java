/*
 * Declares the model, view and presenter interfaces for making a clock-in. Photos go through
 * Presenter.upload and the model's upload, and each returned URL comes back to the view as
 * View.upload(path, imgUrl). The submission goes through addTSign and ends with the View.addTSign
 * success callback.
 */
package com.wellerex.shoping.main.tab4.clockIn.clockIn1;

import android.content.Context;

import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

public interface ClockIn1Contract {
    interface Model extends BaseModel {
        /**
         * ClockIn1Activity passes the photo's Base64 image as account; no file path is sent here.
         */
        void upload(Context context, String account, BaseHandler.OnPushDataListener listener);
        void addTSign(Context context, String type,String lat,String lng,String location,String pic_url, BaseHandler.OnPushDataListener listener);
    }

    interface View extends BaseView {
        void upload(String path, String imgUrl);
        void addTSign();
    }

    abstract class Presenter extends BasePresenter<Model, View> {

        @Override
        public void onStart() {

        }
        /**
         * Takes the local path as well, because Model.upload has none and View.upload needs it to
         * find the photo's slot.
         */
        abstract void upload(Context context, String account, String path);
        abstract void addTSign(Context context, String type,String lat,String lng,String location,String pic_url);
    }
}
