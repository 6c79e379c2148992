/*
 * Binds followable categories to rows with a name, a follow button whose taps go to the item-child
 * click listener, and a 37dp icon loaded by Glide. The image view is tagged with its item. A
 * finished load paints only if the tag still matches, so a recycled row never shows an icon that
 * was meant for an earlier item.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PlateEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class FocusAdapter extends BaseQuickAdapter<PlateEntity, BaseViewHolder> {

    public FocusAdapter(List<PlateEntity> datas) {
        super(R.layout.item_focus, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PlateEntity item) {
        helper.setText(R.id.mTvCatename, item.getCategory_name())
                .addOnClickListener(R.id.mLayFollow);

        final ImageView ivPic = helper.getView(R.id.mIvPic_url);
        // The placeholder is set by hand because a SimpleTarget is not bound to the view. Without
        // it, a recycled row would show the old icon until the new load finishes.
        ivPic.setImageResource(R.mipmap.icon_shop);
        // The tag is keyed by the view id so it cannot clash with other tags on this view. It
        // holds the current item for the check below.
        ivPic.setTag(R.id.mIvPic_url, item);
        Glide.with(mContext)
                .load(item.getPic_url())
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(DPIUtil.dip2px(mContext, 37), DPIUtil.dip2px(mContext, 37)) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //into 之后回调
                        if (ivPic.getTag(R.id.mIvPic_url) == item) {
                            ivPic.setImageBitmap(resource);
                        }
                    }
                });

    }
}
