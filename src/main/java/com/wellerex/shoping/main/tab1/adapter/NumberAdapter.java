/*
 * Binds each NumberEntity into an item_number row: the phone number with part of it recoloured,
 * the price after a yuan sign, brand plus city, and the add time. A cover image, or the bundled
 * operator icon when there is no cover, is loaded through Glide into a round image view. Tapping a
 * row opens NumberDetailsActivity with the entity's id in the "id" extra.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.main.tab1.number.details.NumberDetailsActivity;
import com.wellerex.shoping.utils.TextViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

import java.util.List;

public class NumberAdapter extends BaseQuickAdapter<NumberEntity, BaseViewHolder> {


    public NumberAdapter(List<NumberEntity> list) {
        super(R.layout.item_number, list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NumberEntity item) {
        // The phone text and getPhone_rule_num go to TextViewUtils.changeColor with the colours
        // c_333 and e60B17; which part is highlighted is decided inside that helper.
        TextViewUtils.changeColor(mContext, (TextView) helper.getView(R.id.mTvNum), item.getPhone(), item.getPhone_rule_num(), R.color.c_333, R.color.e60B17);
        helper.setText(R.id.mTvPrice, "¥" + item.getAmount())
                .setText(R.id.mTvAddAddress, item.getBrand_name() + " " + item.getCity())
                .setText(R.id.mTvTime, item.getAdd_time());
        // TextUtils.isEmpty treats both null and "" as no cover, so either case loads the operator
        // icon. Loading something on every bind means a recycled row does not keep the previous
        // item's cover.
        if (TextUtils.isEmpty(item.getCover())) {
            Glide.with(mContext).load(R.mipmap.icon_operator).asBitmap().placeholder(R.mipmap.icon_operator).error(R.mipmap.icon_operator).centerCrop().into((CircleImageView) helper.getView(R.id.mIvPic));
        } else {
            // The bitmap is decoded at a fixed 45dp square through override, not at the
            // view's measured size. The result is loaded into the CircleImageView.
            Glide.with(mContext).load(item.getCover())
                    .asBitmap()
                    .placeholder(R.mipmap.icon_operator)
                    .error(R.mipmap.icon_operator)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(DPIUtil.dip2px(mContext, 45), DPIUtil.dip2px(mContext, 45))
                    .into((CircleImageView) helper.getView(R.id.mIvPic));

        }
        // A new listener replaces the previous item's listener on each bind, and the final item it
        // captures is the one bound to this row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, NumberDetailsActivity.class).putExtra("id", item.getId()));
            }
        });
    }
}
