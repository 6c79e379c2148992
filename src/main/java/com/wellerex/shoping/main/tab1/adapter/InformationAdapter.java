/*
 * Binds news articles to rows with a title, summary, view count, comment count, time and a 90dp
 * cover loaded by Glide into a rounded image view. Tapping a row opens the article details screen
 * with that article's id.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.main.tab1.information.details.InformationDetailsActivity;
import com.wellerex.shoping.widght.RadianImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<InformationEntity, BaseViewHolder> {


    /**
     * The list may be null. The home presenter passes null to the view when the news load fails.
     */
    public InformationAdapter(@Nullable List<InformationEntity> datas) {
        super(R.layout.item_tab1_information, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InformationEntity item) {
        // The counts are set as the strings the entity returns. setText takes them as text, not as
        // resource ids.
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvContent, item.getShort_info())
                .setText(R.id.mTvBrowse, item.getPage_views())
                .setText(R.id.mTvComment, item.getComment_nums())
                .setText(R.id.mTvTime, item.getAdd_time());


        // override fixes the decode size at 90dp square, and the shop icon shows while loading and
        // on error.
        Glide.with(mContext)
                .load(item.getPic_url())
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 90), DPIUtil.dip2px(mContext, 90))
                .into((RadianImageView) helper.getView(R.id.mIvCover));
        // The listener is replaced on each bind, so a recycled row opens the article it currently
        // shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen reads the article under the "id" extra.
                mContext.startActivity(new Intent(mContext, InformationDetailsActivity.class)
                        .putExtra("id", item.getId()));
            }
        });

    }
}
