package com.wellerex.shoping.main.tab4.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CollectEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class CollecAdapter extends BaseQuickAdapter<CollectEntity.DatalistBean, BaseViewHolder> {

    public CollecAdapter(List<CollectEntity.DatalistBean> data) {
        super(R.layout.item_collec, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, CollectEntity.DatalistBean item) {
        // The request is sized to 65dp square, so Glide decodes the cover at that size. The bitmap
        // is loaded straight into the cover view. DiskCacheStrategy.ALL keeps both the source and
        // the resized copy on disk.
        Glide
                .with(mContext)
                .load(item.getCover())
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 65), DPIUtil.dip2px(mContext, 65))
                .into((ImageView) helper.getView(R.id.mIvCover));

        // Taps on mLayout reach the child click listener.
        helper
                .setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvAmount, "¥ " + item.getAmount())
                .addOnClickListener(R.id.mLayout);


    }
}
