package com.wellerex.shoping.main.tab1.shop.shopDetails.evaluate;

import android.content.Context;

import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class EvaluatePresenter extends EvaluateContract.Presenter {

    @Override
    void getTCommentList(Context context, String product_id, String pageno) {
        // Maps request outcomes onto the view. The success errCode and the error details are
        // dropped.
        mModel.getTCommentList(context, product_id, pageno, new BaseHandler.OnPushDataListener<EvaluateEntity>() {
            @Override
            public void onPushDataEvent(EvaluateEntity dataList, String errCode) {
                // dataList can be null, and the view then shows it as a failed load.
                mView.getTCommentList(dataList);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                mView.getListFailure();
            }
        });
    }
}
