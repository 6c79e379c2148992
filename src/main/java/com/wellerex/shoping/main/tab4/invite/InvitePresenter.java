/*
 * Forwards a list request to the model and turns its callback into view calls. On success it
 * passes the entity and its page total to the view. On error it passes only the invite type.
 */
package com.wellerex.shoping.main.tab4.invite;

import android.content.Context;

import com.wellerex.shoping.entity.InviteEntity;
import com.wellerex.shoping.handler.BaseHandler;

public class InvitePresenter extends InviteContract.Presenter {
    @Override
    public void getInviteList(Context context, final String invite_type, String pageno) {
        mModel.getInviteList(context,
                invite_type,
                pageno,
                new BaseHandler.OnPushDataListener<InviteEntity>() {
                    @Override
                    public void onPushDataEvent(InviteEntity inviteEntity, String errCode) {
                        // Reads the total page count from the entity's page block, so a successful
                        // reply needs that block.
                        mView.getInviteList(inviteEntity, inviteEntity.getPage().getTp());
                    }

                    @Override
                    public void onPushError(String errMsg, String errCode) {
                        mView.getListFailure(invite_type);
                    }
                });
    }
}
