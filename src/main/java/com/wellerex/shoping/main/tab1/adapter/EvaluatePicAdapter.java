/*
 * Shows review photos as 90dp tiles loaded by Glide, each with its delete icon hidden. A tap on a
 * tile's mRvlayout is passed to the adapter's item-child click listener, which EvaluateAdapter
 * uses to open a photo preview.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.wellerex.shoping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class EvaluatePicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public EvaluatePicAdapter(List<String> datas) {
        super(R.layout.item_select_image, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        Glide.with(mContext)
                .load(item)
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 90), DPIUtil.dip2px(mContext, 90))
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.mIvImgItem)) {

                    // This override assigns the bitmap directly instead of using the target's
                    // default setter. It looks up the view from the holder again on each callback.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //into 之后回调
                        ((ImageView) helper.getView(R.id.mIvImgItem)).setImageBitmap(resource);
                    }
                });
        // setGone with false hides the delete icon, so these tiles are display-only.
        helper.setGone(R.id.mIvDelete, false)
                .addOnClickListener(R.id.mRvlayout);
    }

}
