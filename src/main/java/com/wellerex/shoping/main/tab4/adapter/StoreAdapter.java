/*
 * Binds each recommended store row with its cover, name, address, opening time, colored status
 * text and four counters. Tapping the row opens that store's detail screen.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.StoreMessageActivity;
import com.wellerex.shoping.widght.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<RecStoreEntity.DatalistBean, BaseViewHolder> {
    public StoreAdapter(List<RecStoreEntity.DatalistBean> data) {
        super(R.layout.item_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecStoreEntity.DatalistBean item) {
        Glide.with(mContext).load(item.getCover()).placeholder(R.mipmap.icon_store)
                .error(R.mipmap.icon_store).into((RoundedImageView) helper.getView(R.id.mIvcover));
        // Color.parseColor throws IllegalArgumentException when the status color string is not a
        // format it accepts, such as "#RRGGBB".
        helper.setText(R.id.mTvshop_name, item.getShop_name())
                .setText(R.id.mTvaddress, item.getAddress())
                .setText(R.id.mTvupdate_time, "开通时间：" + item.getUpdate_time())
                .setText(R.id.mTvstatus_str, item.getStatus_str())
                .setTextColor(R.id.mTvstatus_str, Color.parseColor(item.getStatus_color()))
                .setText(R.id.mTvcard_count, item.getCard_count())
                .setText(R.id.mTvmobile_count, item.getMobile_count())
                .setText(R.id.mTvpart_count, item.getPart_count())
                .setText(R.id.mTvrecharge_count, item.getRecharge_count());
        // The click listener is set again on each bind, so a recycled row view always opens the
        // store it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the shop name under "title" and the shop id under
                // "shop_id".
                mContext.startActivity(new Intent(mContext, StoreMessageActivity.class)
                        .putExtra("title", item.getShop_name())
                        .putExtra("shop_id", item.getShop_id()));
            }
        });
    }
}
