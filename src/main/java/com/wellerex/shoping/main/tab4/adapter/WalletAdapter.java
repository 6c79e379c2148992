/*
 * Binds each wallet record row with a 35dp avatar, nickname and time. Title and amount appear in
 * two alternative layouts, and the record's earnings flag decides which of the two is visible.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.WalletEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class WalletAdapter extends BaseQuickAdapter<WalletEntity.DatalistBean, BaseViewHolder> {
    public WalletAdapter(List<WalletEntity.DatalistBean> data) {
        super(R.layout.item_wallet, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WalletEntity.DatalistBean item) {
        LinearLayout mLayEarnings = helper.getView(R.id.mLayEarnings);
        LinearLayout mLayExpend = helper.getView(R.id.mLayExpend);
        // The custom target's onResourceReady puts the decoded bitmap straight into the avatar
        // view instead of going through the base target's own handling. It looks the view up from
        // the holder again each time.
        Glide.with(mContext).load(item.getHead_portrait()).asBitmap()
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 35), DPIUtil.dip2px(mContext, 35))
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.mIvHead)) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ((ImageView) helper.getView(R.id.mIvHead)).setImageBitmap(resource);
                    }
                });
        // Title and amount are written into both layouts, so whichever one the flag leaves visible
        // already holds them. Amounts get a "¥ " prefix, so 12.50 shows as "¥ 12.50".
        helper.setText(R.id.mTvNickname, item.getNickname())
                .setText(R.id.mTvAddTime, item.getAdd_time())
                .setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvAmount, "¥ " + item.getAmount())
                .setText(R.id.mTvTitleS, item.getTitle())
                .setText(R.id.mTvMoney, "¥ " + item.getAmount());
        // Exactly one of the two layouts is visible after every bind. This also overrides any
        // visibility left from the row's previous item when its view is reused.
        if (item.isIsearnings()) {
            mLayExpend.setVisibility(View.VISIBLE);
            mLayEarnings.setVisibility(View.GONE);
        } else {
            mLayExpend.setVisibility(View.GONE);
            mLayEarnings.setVisibility(View.VISIBLE);
        }
    }
}
