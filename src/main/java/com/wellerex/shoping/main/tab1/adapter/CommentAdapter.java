/*
 * Binds discussion replies to rows. Each row shows the nickname, floor, time and an avatar loaded
 * by Glide, and carries a reply button whose taps go to the item-child click listener. When a
 * reply target is present, the comment text starts with it in a highlight colour. Otherwise only
 * the comment body is shown.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentEntity, BaseViewHolder> {

    public CommentAdapter(List<CommentEntity> datas) {
        super(R.layout.item_comment, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentEntity item) {
        // The mTvcomments text set in this chain is replaced further down, once the code knows
        // whether reply_tips is empty.
        helper.setText(R.id.mTvNickname, item.getNickname())
                .setText(R.id.mTvFloor, item.getFloor())
                .setText(R.id.mTvcomments, item.getReply_tips() + ":" + item.getComments())
                .setText(R.id.mTvAddTime, item.getAdd_time())
                .addOnClickListener(R.id.mTvReply);

        // The avatar loads into the view at a fixed 28dp size, so a recycled row drops its earlier
        // request. The head icon shows while loading and on error.
        Glide.with(mContext)
                .load(item.getHead_portrait())
                .asBitmap()
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 28), DPIUtil.dip2px(mContext, 28))
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        // A space follows the colon here. The chain above used a colon with no space.
        SpannableString msp = new SpannableString(item.getReply_tips() + ": " + item.getComments());
        // The span runs from 0 to length+1, so it colours the reply target and its colon but not
        // the space. With reply_tips "ab", "ab:" is coloured and " text" is not. getReply_tips()
        // must not be null, or length() and isEmpty() throw.
        msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c0092de)), 0, item.getReply_tips().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView mTvCommentText1 = helper.getView(R.id.mTvcomments);
        // An empty reply_tips would leave a bare ": " prefix, so only the comment body is shown.
        if (item.getReply_tips().isEmpty()) {
            mTvCommentText1.setText(item.getComments());
        } else {
            mTvCommentText1.setText(msp);
        }

    }

}
