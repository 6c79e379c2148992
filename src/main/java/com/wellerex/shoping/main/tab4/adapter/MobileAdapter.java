/*
 * Binds each sales record to an item_mobile row. The row shows a sales count whose unit depends on
 * the type set through setType, plus the title, amount and time. A cover image is loaded by Glide,
 * with the shop icon shown while loading and when the load fails.
 */
package com.wellerex.shoping.main.tab4.adapter;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.MobileEntity;
import com.wellerex.shoping.widght.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MobileAdapter extends BaseQuickAdapter<MobileEntity.DatalistBean, BaseViewHolder> {

    /**
     * Starts empty, so rows use the 个 unit until setType("1") is called; rows already on screen
     * keep their old text until they are bound again.
     */
    private String mType="";

    public MobileAdapter(List<MobileEntity.DatalistBean> modelEntities) {
        super(R.layout.item_mobile, modelEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, MobileEntity.DatalistBean item) {

        //销售
        if (mType.equals("1")){
            helper.setText(R.id.mTvcount,"销售："+item.getCount()+"台");
        } else {
            helper.setText(R.id.mTvcount,"销售："+item.getCount()+"个");
        }

        //手机、卡
        helper.setText(R.id.mTvtitle,item.getTitle())
                .setText(R.id.mTvamount,"¥ "+item.getAmount())
                .setText(R.id.mTvadd_time,item.getAdd_time());

        //封面图
        Glide.with(mContext)
                .load(item.getCover())
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .into((RoundedImageView) helper.getView(R.id.mIvPic));
    }

    public void setType(String type){
        mType=type;
    }
}
