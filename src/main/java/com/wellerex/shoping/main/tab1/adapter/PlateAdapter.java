/*
 * Binds PlateEntity rows: the category name, a line with the follow count and today's topic count,
 * an icon decoded at a fixed 37dp square, and a follow button. The button's text, colour and
 * background depend on whether is_follow is "1". Taps on the row and on the follow button go to
 * the child-click listener, so the host carries out the follow action.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PlateEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class PlateAdapter extends BaseQuickAdapter<PlateEntity, BaseViewHolder> {

    public PlateAdapter(List<PlateEntity> data) {
        super(R.layout.item_plate, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PlateEntity item) {
        final TextView mTvFollow = helper.getView(R.id.mTvFollow);

        // The count line reads, for example, 关注：12   今日3 for follow_count 12 and topic_count 3.
        helper.setText(R.id.mTvCatename, item.getCategory_name())
                .setText(R.id.mTvNum, "关注：" + item.getFollow_count() + "   今日" + item.getTopic_count())
                .addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mTvFollow);

        // Decoded at a fixed 37dp square and loaded into mIvpic_url.
        Glide.with(mContext).load(item.getPic_url()).asBitmap().placeholder(R.mipmap.icon_store).error(R.mipmap.icon_store).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 37), DPIUtil.dip2px(mContext, 37))
                .into((ImageView) helper.getView(R.id.mIvpic_url));
        // Only the exact string "1" counts as followed; any other value, including "", shows +关注.
        // getIs_follow must not return null. All three properties are set on each bind, so a
        // recycled row does not keep another row's follow state.
        mTvFollow.setText(item.getIs_follow().equals("1") ? "已关注" : "+关注");
        mTvFollow.setTextColor(item.getIs_follow().equals("1") ? mContext.getResources().getColor(R.color.c_999) : mContext.getResources().getColor(R.color.c_333));
        mTvFollow.setBackgroundResource(item.getIs_follow().equals("1") ? R.drawable.concern_bg2 : R.drawable.concern_bg1);
    }

}
