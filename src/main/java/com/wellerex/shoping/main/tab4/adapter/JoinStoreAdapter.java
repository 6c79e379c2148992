/*
 * Lists the user's store applications in item_join_store rows: cover, name, phone, address and a
 * review state. The cover loads through Glide into a BitmapImageViewTarget. The status sets the
 * state text, its color and whether the certify button shows. Taps on that button and on the row
 * are reported through the adapter's child click listener.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ShopEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class JoinStoreAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {

    public JoinStoreAdapter(List<ShopEntity> data) {
        super(R.layout.item_join_store, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ShopEntity entity) {
        TextView mTvState = helper.getView(R.id.mTvState);
        TextView mTvApprove = helper.getView(R.id.mTvApprove);

        // Asks Glide for a bitmap 95 by 85 dp, converted to pixels, which centerCrop fills. The
        // store icon shows while loading and on failure.
        Glide.with(mContext).load(entity.getCover())
                .asBitmap()
                .placeholder(R.mipmap.icon_store)
                .error(R.mipmap.icon_store)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 95), DPIUtil.dip2px(mContext, 85))
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.mIvPic_url)) {
                    // onResourceReady is overridden to set the bitmap directly on the view without
                    // calling super, so the glideAnimation argument is not applied.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ((ImageView) helper.getView(R.id.mIvPic_url)).setImageBitmap(resource);
                    }
                });


        // "1" means pending review: the button is hidden and the state shows in ce46600. "2" means
        // passed: the state is made visible and shown in c17a200. Any other value shows the button
        // labelled to certify and the failed state in ce40000.
        if (entity.getStatus().equals("1")) {
            mTvApprove.setVisibility(View.GONE);
            mTvState.setText("待审核");
            mTvState.setTextColor(mContext.getResources().getColor(R.color.ce46600));
        } else {
            if (entity.getStatus().equals("2")) {
                mTvApprove.setVisibility(View.GONE);
                mTvState.setVisibility(View.VISIBLE);
                mTvState.setText("认证通过");
                mTvState.setTextColor(mContext.getResources().getColor(R.color.c17a200));
            } else {
                mTvApprove.setVisibility(View.VISIBLE);
                mTvApprove.setText("去认证");
                mTvState.setText("未通过");
                mTvState.setTextColor(mContext.getResources().getColor(R.color.ce40000));
            }

        }

        helper
                .setText(R.id.mTvName, entity.getShop_name())
                .setText(R.id.mTvPhone, "电话：" + entity.getPhone())
                .setText(R.id.mTvAddress, "地址：" + entity.getAddress())
                .addOnClickListener(R.id.mTvApprove)
                .addOnClickListener(R.id.mLayout);


    }


}
