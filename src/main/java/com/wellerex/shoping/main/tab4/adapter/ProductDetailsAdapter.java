/*
 * Binds each product of one order to an item_product_order_details row. The evaluate and return
 * buttons appear only when both the order status set through setStatus and the product's own flags
 * allow it. Clicks on the row, the evaluate button and the return button go to the host's child
 * click listener.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ProductOrderEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class ProductDetailsAdapter extends BaseQuickAdapter<ProductOrderEntity.ProductListBean, BaseViewHolder> {

    /**
     * Order status shared by every row; it must be set before the first bind, because convert
     * calls equals on it.
     */
    private String status;

    public void setStatus(String status){
        this.status=status;
    }

    public ProductDetailsAdapter(List<ProductOrderEntity.ProductListBean> modelEntities) {
        super(R.layout.item_product_order_details, modelEntities);
    }

    /**
     * Evaluate shows only when the order status is "4" and is_comment is not "1". Return shows
     * when the status is "4" or "8" and the product status is "1". For example, status "8" with
     * product status "1" shows return and hides evaluate.
     */
    @Override
    protected void convert(final BaseViewHolder helper, ProductOrderEntity.ProductListBean item) {

        //标题、已选、金额、数量
        helper.setText(R.id.mTvTitle,item.getProduct_title())
                .setText(R.id.mTvSelected,"已选：" + item.getAttribute())
                .setText(R.id.mTvAmount,"¥"+item.getProduct_amount())
                .setText(R.id.mTvNum,"x"+item.getProduct_count())
                .addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mTvEvaluate)
                .addOnClickListener(R.id.mTvReturn);

        //评价
        helper.setGone(R.id.mTvEvaluate,status.equals("4") && !item.getIs_comment().equals("1"));
        //退货
        helper.setGone(R.id.mTvReturn,(status.equals("4") || status.equals("8")) && item.getStatus().equals("1"));

        //icon
        Glide.with(mContext)
                .load(item.getProduct_cover())
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 53), DPIUtil.dip2px(mContext, 53))
                .into(new BitmapImageViewTarget((ImageView) helper.getView(R.id.mIvCover)) {
                    // Puts the loaded bitmap straight into mIvCover, which is looked up again
                    // through the holder.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ((ImageView) helper.getView(R.id.mIvCover)).setImageBitmap(resource);
                    }
                });
    }
}
