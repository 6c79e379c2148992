/*
 * Binds one sub-comment row with nickname, floor, time and a 28dp round avatar. The comment text
 * is shown with its reply prefix drawn in the accent color.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ReplyEntity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

import java.util.List;

public class ReplySubAdapter extends BaseQuickAdapter<ReplyEntity.MycommentsBean, BaseViewHolder> {
    private String userId;

    public ReplySubAdapter(List<ReplyEntity.MycommentsBean> data) {
        super(R.layout.item_reply_sub, data);
        userId = PreferencesManager.getInstance().getUserID();
    }

    @Override
    protected void convert(final BaseViewHolder helper, ReplyEntity.MycommentsBean item) {
        // The comment text set here is replaced by the styled text further down. Wiring the delete
        // view lets its taps reach the child-click listener that ReplyAdapter installs.
        helper.setText(R.id.mTvNickname, item.getNickname())
                .setText(R.id.mTvFloor, item.getFloor())
                .setText(R.id.mTvcomments, item.getReply_tips() + ":" + item.getComments())
                .setText(R.id.mTvAddTime, item.getAdd_time())
                .addOnClickListener(R.id.mTvDelect);
        Glide.with(mContext).load(item.getHead_portrait()).asBitmap()
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 28), DPIUtil.dip2px(mContext, 28))
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        // The color span covers the prefix plus its colon. For tips "Re" and comments "ok", the
        // text is "Re: ok" and indices 0 to 3 color "Re:".
        SpannableString spanString2 = new SpannableString( item.getReply_tips() + ": " +item.getComments());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c0092de));
        spanString2.setSpan(colorSpan, 0, item.getReply_tips().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView mTvcomments = helper.getView(R.id.mTvcomments);
        // With an empty prefix the span would cover only the leading ":", so the bare comment is
        // shown instead.
        if (item.getReply_tips().isEmpty()) {
            mTvcomments.setText(item.getComments());
        }else {
            mTvcomments.setText(spanString2);
        }

    }
}
