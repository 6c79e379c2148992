/*
 * Binds each reply entry to a row showing a picture grid of at most three columns, built from a
 * semicolon-separated URL string, along with a nested list of sub-comments, text fields and a
 * round avatar. Every bind builds a fresh ReplySubAdapter for the nested list. Delete taps in that
 * list go to the owning ReplyFragment with both the nested and the outer position. Screen width
 * and picture spacing are measured once and reused for later rows.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ReplyEntity;
import com.wellerex.shoping.main.tab1.adapter.PostPicAdapter;
import com.wellerex.shoping.main.tab4.mypost.replyFragment.ReplyFragment;
import com.wellerex.shoping.widght.FullyGridLayoutManager;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.wellerex.shoping.widght.ScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.tool.ScreenSizeUtil;
import com.webxh.common.tool.UtilHelper;
import com.webxh.common.view.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReplyAdapter extends BaseQuickAdapter<ReplyEntity, BaseViewHolder> {
    private ReplyFragment fragment;

    public ReplyAdapter(List<ReplyEntity> data, ReplyFragment fragment) {
        super(R.layout.item_reply, data);
        this.fragment = fragment;
    }

    /**
     * Both fields stay 0 until the first bind fills them, so the zero check in convert measures
     * only once per adapter.
     */
    private int width = 0;//屏幕宽度
    private int span = 0;//图片间距

    @Override
    protected void convert(final BaseViewHolder helper, final ReplyEntity item) {
        ScrollRecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        List<String> pic_url = new ArrayList<String>();
        // An empty string keeps the empty list, which hides the grid below. Otherwise "a;b;c;d"
        // yields four URLs.
        if (!item.getPic_url().equals("")) {
            pic_url = Arrays.asList(item.getPic_url().split(";"));
        }
        if (width == 0 && span == 0) {
            width = ScreenSizeUtil.getScreenWidth(mContext);
            span = UtilHelper.dip2px(mContext, 10);
        }
        try {
            if (pic_url.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                // The column count is capped at three. Four URLs give a three-column grid that
                // wraps to a second row, and two URLs give two columns.
                int size = pic_url.size() <= 3 ? pic_url.size() : 3;
                mRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, size));
                mRecyclerView.setAdapter(new PostPicAdapter(pic_url, size, width, span));
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerView.setAdapter(null);
            }
        } catch (Exception e) {
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(null);
        }
        //回复人列表
        NoScrollRecyclerView mReplyView = helper.getView(R.id.mReplyView);
        mReplyView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new nested adapter is made on every bind, so the listener below captures this row's
        // item and sub-adapter rather than those of an earlier row the view once held.
        final ReplySubAdapter subAdapter = new ReplySubAdapter(null);
        mReplyView.setAdapter(subAdapter);
        subAdapter.setNewData(item.getMycomments());
        subAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mTvDelect:
                        // The comment id is read from the item's own list at the tapped nested
                        // position. getAdapterPosition gives the row's place in this adapter at
                        // tap time, not at bind time.
                        fragment.remove(subAdapter, item.getMycomments().get(position).getId(), position, helper.getAdapterPosition());
                        break;
                }
            }
        });
        helper.setText(R.id.mTvPostTitle, item.getTitle())
                .setText(R.id.mTvContents, item.getContents())
                .setText(R.id.mTvCatename, item.getCategory_name())
                .setText(R.id.mTvNickname, item.getUser_nickname())
                .setText(R.id.mTvAddTime, item.getAdd_time())
                .setText(R.id.mTvviews, item.getViews())
                .setText(R.id.mTvlikes, item.getLikes())
                .setText(R.id.mTvcomments, item.getComments());
        // The avatar is decoded as a 30dp bitmap and loaded into the CircleImageView.
        Glide.with(mContext).load(item.getUser_head_portrait()).asBitmap()
                .placeholder(R.mipmap.icon_head)
                .error(R.mipmap.icon_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 30), DPIUtil.dip2px(mContext, 30))
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        // Taps on these child views are reported through this adapter's child-click listener,
        // which the owner of the adapter registers.
        helper.addOnClickListener(R.id.mTvShare)
                .addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mTvDelect);
    }
}
