/*
 * Lists invited users in item_invite rows: avatar, nickname, join time, and the inviter's name and
 * avatar. Both avatars are loaded with Glide into CircleImageView views, center-cropped and cached
 * on disk in source and resized form, with ic_head as the placeholder and error image. isLeft,
 * true by default and changed through setLeft, controls mLayLevel.
 */
package com.wellerex.shoping.main.tab4.adapter;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InviteEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

import java.util.List;

public class InviteAdapter extends BaseQuickAdapter<InviteEntity.DatalistBean, BaseViewHolder> {

    /**
     * Read on each bind. mLayLevel is shown only when this is false, so rows reflect setLeft only
     * after they are rebound.
     */
    private boolean isLeft = true;

    public void setLeft(boolean left) {
        isLeft = left;
    }

    public InviteAdapter(List<InviteEntity.DatalistBean> data) {
        super(R.layout.item_invite, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, InviteEntity.DatalistBean item) {

        // The invitee's avatar at 35dp for mIvHead, the inviter's at 25dp for mIvInviteHead.
        Glide
                .with(mContext)
                .load(item.getHead_portrait())
                .asBitmap()
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 35), DPIUtil.dip2px(mContext, 35))
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        // override takes pixels, so the dp sizes go through DPIUtil.dip2px first. The smaller size
        // keeps the inviter's decoded bitmap small.
        Glide
                .with(mContext)
                .load(item.getInvite_head_portrait())
                .asBitmap()
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 25), DPIUtil.dip2px(mContext, 25))
                .into((CircleImageView) helper.getView(R.id.mIvInviteHead));

        // Nickname, time and inviter name are set as plain strings, exactly as the entity returns
        // them.
        helper
                .setText(R.id.mTvName, item.getNickname())
                .setText(R.id.mTvTime, item.getAdd_time())
                .setText(R.id.mTvInvite, item.getInvite_name())
                .setGone(R.id.mLayLevel, !isLeft);


    }
}
