/*
 * Binds video comment rows with nickname, comment text, time and a round avatar. The avatar loads
 * into a SimpleTarget sized 28dp square whose callback sets the bitmap, and that target is kept in
 * the avatar view's tag so the next bind of the same recycled view can cancel it first.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.VideoCommentEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

import java.util.List;

public class VideoCommentAdapter extends BaseQuickAdapter<VideoCommentEntity, BaseViewHolder>{
    public VideoCommentAdapter(List<VideoCommentEntity> data) {
        super(R.layout.item_video_comment, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, VideoCommentEntity item) {
        helper.setText(R.id.mTvNickname, item.getNickname()).setText(R.id.mTvcomments, item.getComments()).setText(R.id.mTvAddTime, item.getAdd_time());

        CircleImageView head = helper.getView(R.id.mIvHead);
        Object previous = head.getTag(R.id.mIvHead);
        // Clearing the old request stops a late avatar from an earlier comment from landing on
        // this row after it has been reused.
        if (previous instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) previous);
        }
        // Resets to the default head so the previous row's avatar does not show while the new one
        // loads.
        head.setImageResource(R.mipmap.icon_head);
        SimpleTarget<Bitmap> target = Glide.with(mContext).load(item.getHead_portrait()).asBitmap().placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(DPIUtil.dip2px(mContext, 28), DPIUtil.dip2px(mContext, 28)) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ((CircleImageView) helper.getView(R.id.mIvHead)).setImageBitmap(resource);
            }
        });
        // Stored after into() returns the target; the key is an app resource id, which setTag(int,
        // Object) requires.
        head.setTag(R.id.mIvHead, target);
    }
}
