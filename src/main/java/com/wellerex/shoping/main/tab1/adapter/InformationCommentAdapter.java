/*
 * Binds article comments to rows with a nickname, time, text and a 28dp avatar, using the video
 * comment layout. The avatar is loaded by Glide into a SimpleTarget that is not tied to the view.
 * The view is tagged with its item, and a finished load paints only while the tag still matches.
 * This keeps a late load from filling a row that has been rebound.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InformationsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

import java.util.List;

public class InformationCommentAdapter extends BaseQuickAdapter<InformationsEntity.ListBean, BaseViewHolder> {


    public InformationCommentAdapter(@Nullable List<InformationsEntity.ListBean> datas) {
        super(R.layout.item_video_comment, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InformationsEntity.ListBean item) {
        helper.setText(R.id.mTvNickname, item.getNickname())
                .setText(R.id.mTvAddTime, item.getComment_time())
                .setText(R.id.mTvcomments, item.getContent());

        ((CircleImageView) helper.getView(R.id.mIvHead)).setImageResource(R.mipmap.ic_head);
        // The tag holds the current item, keyed by the view's own id, for the identity check in
        // the callback.
        helper.getView(R.id.mIvHead).setTag(R.id.mIvHead, item);
        Glide.with(mContext)
                .load(item.getHead_pic())
                .asBitmap()
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>(DPIUtil.dip2px(mContext, 28), DPIUtil.dip2px(mContext, 28)) {

                    // The holder's view is read again at callback time, and its tag is compared by
                    // reference. A row rebound to another comment ignores this bitmap.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //into 之后回调
                        if (helper.getView(R.id.mIvHead).getTag(R.id.mIvHead) == item) {
                            ((CircleImageView) helper.getView(R.id.mIvHead)).setImageBitmap(resource);
                        }
                    }
                });

    }
}
