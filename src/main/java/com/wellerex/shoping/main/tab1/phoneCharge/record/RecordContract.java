/*
 * Declares the view, model and presenter for the paged top-up record list. The view gets either a
 * page of ChargeEntity rows with the total page count or a failure call with no details. The model
 * reports through a BaseListHandler listener.
 */
package com.wellerex.shoping.main.tab1.phoneCharge.record;

import android.content.Context;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseListHandler;
import com.wellerex.shoping.mvp.BaseModel;
import com.wellerex.shoping.mvp.BasePresenter;
import com.wellerex.shoping.mvp.BaseView;

import java.util.List;

public interface RecordContract {
    interface View extends BaseView{
        void getTOrderList(List<ChargeEntity> list,int PageTotal);
        void getListFailure();
    }
    interface Model extends BaseModel {
        void getTOrderList(Context context,String pageno,
                           BaseListHandler.OnPushDataListener listener);
    }
    abstract class Presenter extends BasePresenter<Model,View> {
        abstract void getTOrderList(Context context,String pageno);

        @Override
        public void onStart() {}
    }
}
