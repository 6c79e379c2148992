/*
 * Lists review videos as item_review_video rows whose cover and inline playback are managed by a
 * GSYVideoHelper. setVideoHelper must be called before the first bind, because convert hands every
 * row to onBind, which registers the row's frame, cover and start button with the helper under TAG
 * and the row position. Pressing start plays the item's video_url in place. Clicking elsewhere on
 * the row stops any playing media and opens ReviewVideoDetailsActivity with the item serialized as
 * JSON.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.main.tab1.reviewVideo.details.ReviewVideoDetailsActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class ReviewVideoAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    /**
     * Set by setVideoHelper; null until then, and every bind uses it.
     */
    private GSYVideoHelper mHelper;

    /**
     * Builder whose URL is replaced on each start press.
     */
    private GSYVideoHelper.GSYVideoHelperBuilder mBuilder;

    public void setVideoHelper(GSYVideoHelper helper, GSYVideoHelper.GSYVideoHelperBuilder defaultBuilder) {
        mHelper = helper;
        mBuilder = defaultBuilder;
    }

    /**
     * Paired with each position when registering a row and when choosing which player to start.
     */
    public static final String TAG = "ReviewVideoAdapter";

    public ReviewVideoAdapter(@Nullable List<VideoEntity> data) {
        super(R.layout.item_review_video, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoEntity item) {

        // Taps on mTvPoint and mTvShare go to whatever OnItemChildClickListener is set on this
        // adapter; nothing here handles them.
        helper.setText(R.id.mTvTitle, item.getTitle())
                .setText(R.id.mTvPV, item.getViews())
                .setText(R.id.mTvPoint, item.getLikes())
                .setText(R.id.mTvComment, item.getComments())
                .addOnClickListener(R.id.mTvPoint)
                .addOnClickListener(R.id.mTvShare);

        // 视频视图
        FrameLayout mFrameLayout = helper.getView(R.id.mFrameLayout);
        // 按钮视图
        ImageView mIvStart = helper.getView(R.id.mIvStart);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击切换activity的时候停止当前播放
                StandardGSYVideoPlayer gsyVideoPlayer = mHelper.getGsyVideoPlayer();

                // The media player is stopped only when a player exists and is playing; otherwise
                // the details screen opens directly.
                if (gsyVideoPlayer != null && gsyVideoPlayer.getGSYVideoManager().getMediaPlayer() != null
                        && gsyVideoPlayer.getGSYVideoManager().getMediaPlayer().isPlaying()) {

                    // 停止播放
                    gsyVideoPlayer
                            .getGSYVideoManager()
                            .getMediaPlayer().stop();
                }

                // The whole VideoEntity is passed as Gson JSON under key "videoEntity", not as an
                // id.
                mContext.startActivity(new Intent(mContext, ReviewVideoDetailsActivity.class)
                        .putExtra("videoEntity", new Gson().toJson(item)));
            }
        });

        // 视频的点击事件
        onBind(mFrameLayout, mIvStart, new ImageView(mContext), helper.getAdapterPosition(), item);
    }

    /**
     * 绑定视频封面并设置点击播放
     */
    public void onBind(FrameLayout mFrameLayout, ImageView mIvStart, ImageView mIvHead, final int position, final VideoEntity item) {

        // A fresh ImageView is created for each bind as the cover; Glide center-crops the pic_url
        // bitmap into it before the helper receives it.
        Glide.with(mContext).load(item.getPic_url()).asBitmap().centerCrop().into(mIvHead);

        // Ties this position and TAG to the row's frame and start button inside the helper.
        mHelper.addVideoPlayer(position, mIvHead, TAG, mFrameLayout, mIvStart);

        mIvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refreshes all rows before playing, even when the URL check below then rejects
                // the press.
                notifyDataSetChanged();

                // 判断视频地址是否是正常的链接
                if (item.getVideo_url() == null || "".equals(item.getVideo_url())) {
                    ToastUtil.showShortToast("该视频的路径不是正常的路径，请检查后重试");
                    return;
                }

                // Order matters: the helper learns which position and tag to play, and the builder
                // from setVideoHelper gets this item's URL, before startPlay is called.
                mHelper.setPlayPositionAndTag(position, TAG);
                mBuilder.setUrl(item.getVideo_url());
                mHelper.startPlay();
            }
        });
    }
}
