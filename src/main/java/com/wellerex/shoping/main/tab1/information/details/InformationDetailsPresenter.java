/*
 * Passes each view request to the model along with the same context and news id, then hands the
 * parsed reply back to the view.
 */
package com.wellerex.shoping.main.tab1.information.details;

import android.content.Context;

import com.wellerex.shoping.entity.InformationsEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.utils.ToastUtil;

public class InformationDetailsPresenter extends InformationDetailsContract.Presenter {


    @Override
    void getTNewsByID(final Context context, final String news_id) {
        mModel.getTNewsByID(context, news_id, new BaseHandler.OnPushDataListener<InformationsEntity>() {
            @Override
            public void onPushDataEvent(InformationsEntity mEntity, String errCode) {
                // The entity is forwarded even when it is null, and the view treats null as a
                // deleted item.
                mView.getTNewsByID(mEntity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
            }
        });
    }

    @Override
    void addNewsComments(final Context context, final String news_id, final String content) {
        mModel.addNewsComments(context, news_id, content, new BaseHandler.OnPushDataListener<InformationsEntity.ListBean>() {
            @Override
            public void onPushDataEvent(InformationsEntity.ListBean mEntity, String errCode) {
                mView.addNewsComments(mEntity);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // A failed comment post shows the server's message and leaves the view untouched,
                // so the typed text stays in the field.
                ToastUtil.showShortToast(errMsg);
            }
        });
    }
}
