package com.wellerex.shoping.main.tab1.phoneCharge.details;

import android.content.Context;
import android.widget.Toast;

import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class RecordDetailsPresenter extends RecordDetailsContract.Presenter {


    @Override
    void getTOrderByID(final Context context, String id) {
        mModel.getTOrderByID(context, id, new BaseHandler.OnPushDataListener<ChargeEntity>() {
            @Override
            public void onPushDataEvent(ChargeEntity data, String errCode) {
                mView.getTOrderByID(data);
            }

            // On error the view is not called; a toast shows the error message while the
            // screen keeps its initial field values.
            @Override
            public void onPushError(String errMsg, String errCode) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
