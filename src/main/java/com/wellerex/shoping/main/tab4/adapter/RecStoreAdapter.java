/*
 * Binds each recommended store to an item_recstore row: a rounded cover loaded by Glide, the store
 * name, address and opening time, and a status label coloured by the item.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.widght.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecStoreAdapter extends BaseQuickAdapter<RecStoreEntity.DatalistBean, BaseViewHolder> {

    public RecStoreAdapter(List<RecStoreEntity.DatalistBean> modelEntities) {
        super(R.layout.item_recstore, modelEntities);
    }

    /**
     * The status colour string must be in a form Color.parseColor accepts, such as "#RRGGBB". The
     * store icon fills the cover while it loads or if the load fails.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecStoreEntity.DatalistBean item) {

        //店铺封面
        Glide.with(mContext)
                .load(item.getCover())
                .placeholder(R.mipmap.icon_store)
                .error(R.mipmap.icon_store)
                .into((RoundedImageView) helper.getView(R.id.mIvcover));

        //标题、地址、开通时间、状态
        helper.setText(R.id.mTvshop_name,item.getShop_name())
                .setText(R.id.mTvaddress,item.getAddress())
                .setText(R.id.mTvupdate_time,"开通时间："+item.getUpdate_time())
                .setText(R.id.mTvstatus_str,item.getStatus_str())
                .setTextColor(R.id.mTvstatus_str, Color.parseColor(item.getStatus_color()));

    }
}
