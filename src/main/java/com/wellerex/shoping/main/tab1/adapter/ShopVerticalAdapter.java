/*
 * Binds product cards for a two-column vertical list. Each card is sized from the screen width
 * before it is filled with cover, title, prices, comparison blocks and activity line, and a tap
 * opens ShopDetailsActivity with the product id. Size and padding are set again on every bind, so
 * they follow the card's current position rather than the inflated layout.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ProductEntity;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

/*
* 竖向商品列表
* */
public class ShopVerticalAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public ShopVerticalAdapter(List<ProductEntity> data) {
        super(R.layout.item_shop_vertical, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ProductEntity item) {

        FrameLayout flyout = holder.getView(R.id.mFlyout);
        ViewGroup.LayoutParams params = flyout.getLayoutParams();
        // Half the screen minus 5dp, kept at a 178:269 width-to-height ratio with integer math: on
        // a 1080px screen at density 3, 5dp is 15px, so width is 540 - 15 = 525 and height is 525
        // * 269 / 178 = 793.
        params.width = ScreenUtils.getScreenWidth(mContext) / 2 - DPIUtil.dip2px(mContext, 5);
        params.height = (params.width * 269) / 178;
        flyout.setLayoutParams(params);
        // Even adapter positions get 5dp of right padding and odd ones none; setting zero
        // explicitly matters because a recycled holder would otherwise keep the padding of its
        // earlier position.
        flyout.setPadding(0, 0, holder.getAdapterPosition() % 2 == 0 ? DPIUtil.dip2px(mContext, 5) : 0, 0);

        Glide.with(mContext).load(item.getCover()).asBitmap().placeholder(R.mipmap.icon_shop).error(R.mipmap.icon_shop)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.mIvCover));

        holder.setText(R.id.mTvTitle, item.getTitle()).setText(R.id.mTvAmount, "¥ " + item.getAmount())
                .setText(R.id.mTvTmall, "¥ " + item.getAmount_tmall())
                .setText(R.id.mTvJD, "¥ " + item.getAmount_jd())
                .setText(R.id.mTvSuning, "¥ " + item.getAmount_suning())
                .setText(R.id.mTvStages, item.getActivity_info())
                .setGone(R.id.mLayTmall, Double.valueOf(item.getAmount_tmall()) != 0.0)
                .setGone(R.id.mLayJD, Double.valueOf(item.getAmount_jd()) != 0.0)
                .setGone(R.id.mLaySuning, Double.valueOf(item.getAmount_suning()) != 0.0)
                .setGone(R.id.mTvStages, item.getActivity().equals("1"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", item.getId()));
            }
        });
    }
}
