/*
 * Binds each settlement line into one item_product row of a RecyclerView list, showing its title,
 * chosen attribute, unit amount, count and cover image. BaseQuickAdapter calls convert once for
 * each bound row and passes it that row's holder and entry.
 */
package com.wellerex.shoping.main.tab3.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.SettlementEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class SettlementAdapter extends BaseQuickAdapter<SettlementEntity.DatalistBean, BaseViewHolder> {


    /**
     * The list passed here becomes the adapter's data, and every row uses the item_product layout.
     */
    public SettlementAdapter(List<SettlementEntity.DatalistBean> data) {
        super(R.layout.item_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettlementEntity.DatalistBean item) {
        // Labels get fixed prefixes, so attribute "red" shows as "已选：red" and count "2" as "x2".
        // mLayout is registered as a child click, so taps reach the owner's item-child-click
        // listener and no listener is set here.
        helper.setText(R.id.mTvTitle,item.getProduct_title())
                .setText(R.id.mTvSelected,"已选："+item.getAttribute())
                .setText(R.id.mTvAmount,"¥"+item.getAmount())
                .setText(R.id.mTvNum,"x"+item.getCount())
                .addOnClickListener(R.id.mLayout);

        // The cover is decoded as a bitmap at a fixed 53dp square and loaded into mIvCover.
        // Both the placeholder and the error image show icon_shop.
        Glide.with(mContext)
                .load(item.getProduct_cover())
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext,53),DPIUtil.dip2px(mContext,53))
                .into((ImageView) helper.getView(R.id.mIvCover));
    }
}
