/*
 * Shows shopping-cart rows and turns taps on them into callbacks, leaving count changes and
 * deletion to the owner. Each bind draws the cover, title, attribute, amount, count and select
 * mark, then reports through OnResfreshListener whether every row is selected. The minus and plus
 * buttons compute a new count and pass it to OnEditClickListener with the entry id and an
 * operator. The select mark flips the entry's flag in place and rebinds all rows, which fires the
 * all-selected report again. Tapping the row body opens the product page.
 */
package com.wellerex.shoping.main.tab3.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.WarehouseEntity;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.utils.ButtonUtils;
import com.wellerex.shoping.widght.InfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.List;

public class WarehouseAdapter extends BaseQuickAdapter<WarehouseEntity, BaseViewHolder> {

    /**
     * Receives requested count changes; while it is null, taps on minus and plus have no effect.
     */
    private OnEditClickListener mOnEditClickListener;
    /**
     * Receives the all-selected state after each row bind.
     */
    private OnResfreshListener mOnResfreshListener;
    private OnEditCountListener mOnEditCountListener;

    public WarehouseAdapter(List<WarehouseEntity> data) {
        super(R.layout.item_warehouse, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WarehouseEntity item) {

        Glide.with(mContext)
                .load(item.getCover())
                .asBitmap()
                .placeholder(R.mipmap.icon_shop)
                .error(R.mipmap.icon_shop)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext,75),DPIUtil.dip2px(mContext,75))
                .into((ImageView) helper.getView(R.id.mIvCover));
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvAttribute, "已选：" + item.getAttribute())
                .setText(R.id.mTvAmount, "¥ " + item.getAmount())
                .setText(R.id.mTvTotalNumber, item.getCount());

        // The check image follows the entry's select flag, so flipping the flag and rebinding is
        // enough to update it.
        helper.setImageResource(R.id.mIvSelect, item.isSelect() ? R.mipmap.icon_select : R.mipmap.icon_unselect);

        if(mOnResfreshListener != null) {
            // true only when the list is non-empty and every item is selected
            boolean iSelect = false;
            // The loop stops at the first unselected entry, so flags [true, false, true] give
            // false after two steps.
            for(int i = 0; i < getData().size(); i ++) {
                if(getData().get(i).isSelect()) {
                    iSelect = true;
                }else{
                    iSelect = false;
                    break;
                }
            }
            // This fires once per bound row, so a full rebind reports the same value several
            // times.
            mOnResfreshListener.onResfresh(iSelect);

        }

        helper.getView(R.id.mIvSubtract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isNotFastClick()) {
                    // The count is held as text and parsed here; text that is not a decimal
                    // integer makes Integer.valueOf throw NumberFormatException.
                    int mNumber = Integer.valueOf(item.getCount());
                    // A count above one steps down, so "3" requests 2 with "-". A count of one
                    // asks for confirmation first, and zero or below does nothing. The entry
                    // itself is not changed here; the listener must update it.
                    if (mNumber > 1) {
                        mNumber--;
                        if (mOnEditClickListener != null) {
                            // getAdapterPosition is read at click time, so it gives the row's
                            // current position rather than its position at bind time.
                            mOnEditClickListener.onEditClick(helper.getAdapterPosition(), item.getId(), mNumber, "-");
                        }
                    } else if (mNumber == 1) {
                        InfoDialog mInfoDialog = new InfoDialog(mContext, "提示", "是否删除该商品");
                        mInfoDialog.setTitleViible(false);
                        mInfoDialog.setCancelButtonText("取消");
                        mInfoDialog.setConfirmButtonText("确认");
                        mInfoDialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        mInfoDialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (mOnEditClickListener != null) {
                                    // The confirmed delete reaches the listener as a count of 0
                                    // with "-".
                                    mOnEditClickListener.onEditClick(helper.getAdapterPosition(), item.getId(), 0, "-");
                                }
                            }
                        });
                        mInfoDialog.show();
                    }

                }
            }
        });
        helper.getView(R.id.mIvAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ButtonUtils.isNotFastClick()) {
                    int mNumber = Integer.valueOf(item.getCount());
                    // No upper bound is applied here, so "5" requests 6 with "+".
                    mNumber++;
                    if (mOnEditClickListener != null) {
                        mOnEditClickListener.onEditClick(helper.getAdapterPosition(), item.getId(), mNumber, "+");
                    }
                }
            }
        });



        helper.getView(R.id.mIvSelect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read through the current adapter position and written to the bound
                // entry. notifyDataSetChanged then rebinds every row, which refreshes both the
                // mark and the all-selected report.
                item.setSelect(!getData().get(helper.getAdapterPosition()).isSelect());
                WarehouseAdapter.this.notifyDataSetChanged();
            }
        });

        helper.getView(R.id.mLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is passed in the "id" extra.
                mContext.startActivity(new Intent(mContext, ShopDetailsActivity.class)
                        .putExtra("id", item.getProduct_id()));
            }
        });
    }




    public void setOnEditClickListener(OnEditClickListener mOnEditClickListener) {
        this.mOnEditClickListener = mOnEditClickListener;
    }

    public interface OnEditClickListener {
        /**
         * Every call made here passes operator "+" or "-". goods_count is the requested new count,
         * and 0 means delete.
         */
        void onEditClick(int position, String goods_id, int goods_count, String operator);
    }

    public void setResfreshListener(OnResfreshListener mOnResfreshListener) {
        this.mOnResfreshListener = mOnResfreshListener;
    }

    public interface OnResfreshListener {
        void onResfresh(boolean iSelect);
    }


    public void setEditCountListener(OnEditCountListener mOnEditCountListener) {
        this.mOnEditCountListener = mOnEditCountListener;
    }

    public interface OnEditCountListener {
        void onEditCountClick(int position, int count);
    }

}
