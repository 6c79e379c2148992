/*
 * Shows one post's images as square cells in a grid and loads each with Glide, centre-cropped. A
 * lone image gets a large cell; otherwise the available width is divided by the column count.
 * Tapping an image opens LookPictureUtils' preview over the whole list, starting at that image.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class PostPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * itemSize is the column count chosen by the caller; PostAdapter passes 1 to 3.
     */
    private int itemSize = 0;
    private int span = 0;
    private int width = 0;
    private int oneWidth = 0;

    public PostPicAdapter(List<String> list, int itemSize, int width, int span) {
        super(R.layout.item_post_pic, list);
        this.itemSize = itemSize;
        this.span = span;
        this.width = width;
        // The division happens first: a width of 1080 gives 1080 / 3 = 360, times 2 = 720 px for a
        // single image.
        oneWidth = (width / 3) * 2;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final String item) {

        ImageView mIvImg = helper.getView(R.id.mIvImg);
        ImageView mIvPlay = helper.getView(R.id.mIvPlay);
        // Example: width 1080, itemSize 3, and 20dp = 60px at density 3 give (1080 - 60) / 3 =
        // 340px per side. itemSize must not be 0, or this divides by zero.
        int i = itemSize == 1 ? oneWidth : ((width - DPIUtil.dip2px(mContext, 20)) / itemSize);
        ViewGroup.LayoutParams lp = mIvImg.getLayoutParams();
        lp.height = i;
        lp.width = i;
        mIvImg.setLayoutParams(lp);
        // The top and left padding of span spaces the cells apart. The play icon gets the same
        // padding so it stays aligned with the image.
        mIvPlay.setPadding(span, span, 0, 0);
        mIvImg.setPadding(span, span, 0, 0);
        Glide.with(mContext).load(item)
                .asBitmap()
                .placeholder(R.mipmap.icon_shop).error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvImg);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time through getAdapterPosition, and mData passes
                // the full image list so the preview can page through it.
                LookPictureUtils.priviewPhoto(mContext, mData, helper.getAdapterPosition());
            }
        });
    }
}
