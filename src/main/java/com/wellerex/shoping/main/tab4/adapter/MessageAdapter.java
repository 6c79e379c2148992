/*
 * Renders message-center rows whose layout depends on type. "1" shows the store section with
 * cover, title and status, "2" shows the card section, and "3" shows the abstract text. Every row
 * shows the type label, the unread badge and the time, and the badge is hidden when unread_num is
 * "0". Tapping a row opens JoinStoreActivity for "1", RealNameActivity for "2" and PointActivity
 * for any other type.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.MessageEntity;
import com.wellerex.shoping.main.tab1.realname.RealNameActivity;
import com.wellerex.shoping.main.tab4.joinStore.JoinStoreActivity;
import com.wellerex.shoping.main.tab4.point.PointActivity;
import com.wellerex.shoping.widght.RoundedImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {

    public MessageAdapter(List<MessageEntity> data) {
        super(R.layout.item_message, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MessageEntity item) {

        ((LinearLayout) helper.getView(R.id.mLayStore)).setVisibility(item.getType().equals("1") ? View.VISIBLE : View.GONE);
        ((LinearLayout) helper.getView(R.id.mLayOpenCard)).setVisibility(item.getType().equals("2") ? View.VISIBLE : View.GONE);
        ((TextView) helper.getView(R.id.mTvAbstract)).setVisibility(item.getType().equals("3") ? View.VISIBLE : View.GONE);
        ((TextView) helper.getView(R.id.mTvMessageNum)).setVisibility(item.getUnread_num().equals("0") ? View.GONE : View.VISIBLE);
        // A type outside "1" to "3" shows none of the three sections, yet it falls to the else
        // branch below, which sets text on the hidden abstract view.
        helper
                .setText(R.id.mTvMessage, item.getType_str())
                .setText(R.id.mTvMessageNum, item.getUnread_num())
                .setText(R.id.mTvAddTime, item.getAdd_time());

        // The cover loads only for type "1"; other rows leave mIvStore as it was, but its section
        // is hidden. Both status branches call Color.parseColor on union_status_color, which
        // throws for a string it does not accept.
        if (item.getType().equals("1")) {
            Glide.with(mContext).load(item.getUnion_cover()).placeholder(R.mipmap.icon_store).error(R.mipmap.icon_store).into((RoundedImageView) helper.getView(R.id.mIvStore));

            helper
                    .setText(R.id.mTvStoreTitle, item.getTitle())
                    .setText(R.id.mTvStoreState, item.getUnion_status())
                    .setTextColor(R.id.mTvStoreState, Color.parseColor(item.getUnion_status_color()))
                    .setText(R.id.mTvStoreTime, item.getAdd_time());

        } else if (item.getType().equals("2")) {

            helper
                    .setText(R.id.mTvCardTitle, item.getTitle())
                    .setText(R.id.mTvCardState, item.getUnion_status())
                    .setTextColor(R.id.mTvCardState, Color.parseColor(item.getUnion_status_color()))
                    .setText(R.id.mTvCardTime, item.getAdd_time());
        } else {
            helper
                    .setText(R.id.mTvAbstract, item.getContents());
        }

        // The listener is replaced on each bind and reads the type from the captured item, so the
        // destination follows the message now in the row. No extras are passed to the opened
        // screen.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType().equals("1")) {
                    mContext.startActivity(new Intent(mContext, JoinStoreActivity.class));
                } else if (item.getType().equals("2")) {
                    mContext.startActivity(new Intent(mContext, RealNameActivity.class));
                }else{
                    mContext.startActivity(new Intent(mContext, PointActivity.class));
                }
            }
        });
    }

}
