/*
 * Binds a horizontal product row showing cover, title, price, sales count, comparison prices from
 * three other stores and an activity line, and opens ShopDetailsActivity with the product id when
 * the row is tapped. Every comparison block and the activity text are shown or removed again on
 * each bind, so a recycled row never keeps the previous product's visibility.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

/*
* 横向商品列表
* */
public class ShopLandscapeAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    public ShopLandscapeAdapter(List<ProductEntity> data) {
        super(R.layout.item_shop_landscape, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProductEntity item) {

        // Loads into mIvCover with a fixed 80dp square override, so Glide decodes at that size
        // and cancels any earlier load bound to the same recycled view.
        Glide.with(mContext).load(item.getCover()).asBitmap().placeholder(R.mipmap.icon_shop).error(R.mipmap.icon_shop)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).override(DPIUtil.dip2px(mContext, 80), DPIUtil.dip2px(mContext, 80))
                .into((ImageView) helper.getView(R.id.mIvCover));

        // Prices get a yuan-sign prefix as plain strings with no number formatting, so the text is
        // exactly what the entity holds.
        helper.setText(R.id.mTvTitle, item.getTitle()).setText(R.id.mTvAmount, "¥ " + item.getAmount()).setText(R.id.mTvSales_num, item.getSales_num() + "人搬走")
                .setText(R.id.mTvTmall, "¥ " + item.getAmount_tmall()).setText(R.id.mTvJD, "¥ " + item.getAmount_jd()).setText(R.id.mTvSuning, "¥ " + item.getAmount_suning())
                .setText(R.id.mTvStages, item.getActivity_info());

        double price = Double.valueOf(item.getAmount_tmall());
        // setGone keeps a view VISIBLE when the condition is true and GONE otherwise: a comparison
        // price parsing to 0, such as "0.00", hides its block, and the activity line shows only
        // when activity is the string "1". Each amount must parse as a double, or Double.valueOf
        // throws.
        helper.setGone(R.id.mLayTmall, price != 0.0)
                .setGone(R.id.mLayJD, Double.valueOf(item.getAmount_jd()) != 0.0)
                .setGone(R.id.mLaySuning, Double.valueOf(item.getAmount_suning()) != 0.0)
                .setGone(R.id.mTvStages, item.getActivity().equals("1"));

        // 商品详情
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives the product id under the extra key "id".
                mContext.startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", item.getId()));
            }
        });
    }
}
