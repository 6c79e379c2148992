/*
 * Shows after-sale return records in item_after_sale rows: the return number, status text in a
 * color sent with the record, product title, size, price, count and refund amount. The product
 * cover is loaded with Glide. Tapping a row opens AfterSaleDetailsActivity with order_id,
 * order_detail_id and sales_return_no as extras, all taken from the item bound to that row.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.main.tab4.order.afterSaleDetails.AfterSaleDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AfterSaleAdapter extends BaseQuickAdapter<SaleReturnEntity, BaseViewHolder> {
    public AfterSaleAdapter(List<SaleReturnEntity> data) {
        super(R.layout.item_after_sale, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SaleReturnEntity item) {

        // Color.parseColor throws IllegalArgumentException for a string it does not accept, such
        // as one not in "#RRGGBB" form, so order_detail_status_color must be a valid color. The
        // count appears twice: as "x" + count by the price and again in the total line.
        helper
                .setText(R.id.mTvOrderNo, "售后编号：" + item.getSales_return_no())
                .setText(R.id.mTvStatus, item.getOrder_detail_str())
                .setTextColor(R.id.mTvStatus, Color.parseColor(item.getOrder_detail_status_color()))
                .setText(R.id.mTvTitle, item.getProduct_title())
                .setText(R.id.mTvSelected, "已选：" + item.getSize())
                .setText(R.id.mTvAmount, "¥" + item.getProduct_amount())
                .setText(R.id.mTvNum, "x" + item.getProduct_count())
                .setText(R.id.mTvAllNum, "共" + item.getProduct_count() + "件商品")
                .setText(R.id.mTvAllAmount, "退款金额：¥" + item.getProduct_return_amount());
        // The shop icon is shown both while the cover loads and when loading fails.
        Glide
                .with(mContext)
                .load(item.getProduct_cover())
                .error(R.mipmap.icon_shop)
                .placeholder(R.mipmap.icon_shop)
                .into((ImageView) helper.getView(R.id.mIvCover));

        // A new listener is set on each bind and replaces the one left by the record this recycled
        // view showed before, so the extras match the current item.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, AfterSaleDetailsActivity.class)
                        .putExtra("order_id", item.getOrder_id())
                        .putExtra("order_detail_id", item.getOrder_detail_id())
                        .putExtra("sales_return_no", item.getSales_return_no()));
            }
        });

    }
}
