/*
 * Binds one product of an order to a compact item_product_order_single row with its title, chosen
 * attributes, price, quantity and a Glide-loaded cover. Taps on mLayout are reported through the
 * child click listener. ProductOrderAdapter nests this adapter inside each order row.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ProductOrderEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class ProductSingleAdapter extends BaseQuickAdapter<ProductOrderEntity.ProductListBean, BaseViewHolder> {

    public ProductSingleAdapter(List<ProductOrderEntity.ProductListBean> modelEntities) {
        super(R.layout.item_product_order_single, modelEntities);
    }

    /**
     * A product_count of 2 shows as "x2", and the attribute text follows the 已选： prefix. icon_shop
     * is shown while the cover loads and when the load fails, and disk caching is set to ALL.
     */
    @Override
    protected void convert(final BaseViewHolder helper, ProductOrderEntity.ProductListBean item) {

        //标题、已选、金额、数量
        helper.setText(R.id.mTvTitle,item.getProduct_title())
                .setText(R.id.mTvSelected,"已选：" + item.getAttribute())
                .setText(R.id.mTvAmount,"¥"+item.getProduct_amount())
                .setText(R.id.mTvNum,"x"+item.getProduct_count())
                .addOnClickListener(R.id.mLayout);

        //icon
        Glide.with(mContext)
                .load(item.getProduct_cover())
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                // The cover is decoded to a 53dp square with center crop and loaded into mIvCover.
                .override(DPIUtil.dip2px(mContext, 53), DPIUtil.dip2px(mContext, 53))
                .into((ImageView) helper.getView(R.id.mIvCover));
    }
}
