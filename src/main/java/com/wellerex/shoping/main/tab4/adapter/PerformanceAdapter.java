/*
 * Binds each performance category to an item_performance row with an icon, title, count and earned
 * points, and makes the whole row open the matching detail screen. The destination is chosen from
 * the item's type when the row is tapped, not when it is bound.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PerformanceEntity;
import com.wellerex.shoping.main.tab4.performance.card.CardActivity;
import com.wellerex.shoping.main.tab4.performance.mobile.MobileActivity;
import com.wellerex.shoping.main.tab4.performance.recharge.RechargeActivity;
import com.wellerex.shoping.main.tab4.performance.store.StoreActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class PerformanceAdapter extends BaseQuickAdapter<PerformanceEntity, BaseViewHolder> {

    public PerformanceAdapter(List<PerformanceEntity> modelEntities){
        super(R.layout.item_performance,modelEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PerformanceEntity item) {

        //icon
        Glide.with(mContext)
                .load(item.getIcon())
                .asBitmap()
                .placeholder(R.mipmap.icon_store)
                .error(R.mipmap.icon_store)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 45), DPIUtil.dip2px(mContext, 45))
                // The icon is decoded to a 45dp square with center crop, and disk caching is
                // set to ALL. It is loaded straight into mIvIcon.
                .into((ImageView) helper.getView(R.id.mIvIcon));

        //标题、次数、积分
        helper.setText(R.id.mTvtitle,item.getTitle())
                .setText(R.id.mTvnum,item.getNum())
                .setText(R.id.mTvPoint,"获得积分：" + item.getPoint());

        //点击事件
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types "1", "2" and "5" each open their own screen. Types "3" and "4" both open
                // MobileActivity and differ only in the sales_type extra, "1" or "2". Any other
                // type makes the tap do nothing.
                switch (item.getType()){
                    case "1":
                        mContext.startActivity(new Intent(mContext, StoreActivity.class));
                        break;
                    case "2"://卡
                        mContext.startActivity(new Intent(mContext, CardActivity.class));
                        break;
                    case "3":
                        mContext.startActivity(new Intent(mContext, MobileActivity.class).putExtra("sales_type","1"));
                        break;
                    case "4":
                        mContext.startActivity(new Intent(mContext, MobileActivity.class).putExtra("sales_type","2"));
                        break;
                    case "5"://充值
                        mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                        break;
                }
            }
        });

    }
}
