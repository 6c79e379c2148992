/*
 * Binds VideoEntity items into item_review_video_details_top rows that hold only an inline player.
 * Each bind registers the row's frame, a newly created cover image and the start button with the
 * GSYVideoHelper. The start button plays the item's video_url in place. setVideoHelper must be
 * called before any row is bound, because onBind uses both the helper and the builder.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.List;

public class ReviewVideoDetailsTopAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    private GSYVideoHelper mHelper;

    private GSYVideoHelper.GSYVideoHelperBuilder mBuilder;

    public void setVideoHelper(GSYVideoHelper helper, GSYVideoHelper.GSYVideoHelperBuilder defaultBuilder) {
        mHelper = helper;
        mBuilder = defaultBuilder;
    }

    /**
     * Passed to the helper with each position; its value differs from ReviewVideoAdapter.TAG.
     */
    public static final String TAG = "ReviewVideoDetailsTopAdapter";

    public ReviewVideoDetailsTopAdapter(@Nullable List<VideoEntity> data) {
        super(R.layout.item_review_video_details_top, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, VideoEntity item) {


        // 视频视图
        FrameLayout mFrameLayout = helper.getView(R.id.mFrameLayout);
        // 按钮视图
        ImageView mIvStart = helper.getView(R.id.mIvStart);

        // 图片视图
        ImageView mIvHead = new ImageView(mContext);

        // The position is read at bind time and captured by the start-button listener.
        onBind(mFrameLayout, mIvStart, mIvHead, helper.getAdapterPosition(), item);
    }

    public void onBind(FrameLayout mFrameLayout, ImageView mIvStart, ImageView mIvHead, final int position, final VideoEntity item) {

        // The cover is loaded center-cropped into the new ImageView before it is registered.
        Glide.with(mContext).load(item.getPic_url()).asBitmap().centerCrop().into(mIvHead);

        mHelper.addVideoPlayer(position, mIvHead, TAG, mFrameLayout, mIvStart);

        mIvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All rows refresh before the URL check, so an invalid press still rebinds the
                // list.
                notifyDataSetChanged();

                // 判断视频地址是否是正常的链接
                if (item.getVideo_url() == null || "".equals(item.getVideo_url())) {
                    ToastUtil.showShortToast("该视频的路径不是正常的路径，请检查后重试");
                    return;
                }

                // Position and tag are set, and the URL is placed on the builder, before startPlay
                // runs.
                mHelper.setPlayPositionAndTag(position, TAG);
                mBuilder.setUrl(item.getVideo_url());
                mHelper.startPlay();
            }
        });
    }
}
