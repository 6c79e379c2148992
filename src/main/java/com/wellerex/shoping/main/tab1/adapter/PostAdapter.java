/*
 * Binds PostEntity rows for a post feed: text fields, counts, a like icon, a round avatar decoded
 * at 30dp, and a nested grid of the post's images. pic_url is split on ";", and the parts go into
 * a ScrollRecyclerView with up to three columns, filled by PostPicAdapter. Screen width and a 10dp
 * gap are measured on the first bind and reused. setmypost decides whether every row shows a
 * delete button. Likes, share, row and delete taps go to the child-click listener.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PostEntity;
import com.wellerex.shoping.widght.FullyGridLayoutManager;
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

public class PostAdapter extends BaseQuickAdapter<PostEntity, BaseViewHolder> {
    /**
     * When this is "1", each row shows mTvDelect. The default "" hides it. Only binds that run
     * after setmypost read the new value.
     */
    private String mMypost = "";
    /**
     * width and span both stay 0 until the first bind measures them.
     */
    private int width = 0;
    private int span = 0;

    public PostAdapter(List<PostEntity> list) {
        super(R.layout.item_post, list);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final PostEntity item) {
        ScrollRecyclerView myRecyclerView = helper.getView(R.id.mRecyclerView);
        List<String> picdata = new ArrayList<>();
        // An empty pic_url leaves the list empty. "a.jpg;b.jpg" gives two entries.
        if (!item.getPic_url().equals("")) {
            picdata = Arrays.asList(item.getPic_url().split(";"));
        }
        // Runs only while both values are 0, so the measuring happens once per adapter.
        if (width == 0 && span == 0) {
            width = ScreenSizeUtil.getScreenWidth(mContext);
            span = UtilHelper.dip2px(mContext, 10);
        }
        try {
            if (picdata.size() > 0) {
                myRecyclerView.setVisibility(View.VISIBLE);
                // The column count is the image count capped at 3: 1 image gives 1 column, 2 give
                // 2, and 5 give 3 columns over two rows.
                int size = picdata.size() > 3 ? 3 : picdata.size();
                myRecyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, size));
                // A fresh layout manager and adapter are set on each bind, because a recycled
                // row's nested list still holds the previous post's images.
                myRecyclerView.setAdapter(new PostPicAdapter(picdata, size, width, span));
            } else {
                // The adapter is cleared as well as hidden, so the recycled nested list keeps no
                // images from another post.
                myRecyclerView.setVisibility(View.GONE);
                myRecyclerView.setAdapter(null);
            }
        } catch (Exception e) {
            // Any exception while setting up the grid hides it and drops its adapter instead of
            // breaking the bind.
            myRecyclerView.setVisibility(View.GONE);
            myRecyclerView.setAdapter(null);
        }

       helper.getView(R.id.mTvDelect).setVisibility(mMypost.equals("1") ? View.VISIBLE : View.GONE);

        helper.setText(R.id.mTvPostTitle, item.getTitle())
                .setText(R.id.mTvContents, item.getContents())
                .setText(R.id.mTvCatename, item.getCategory_name())
                .setText(R.id.mTvNickname, item.getUser_nickname())
                .setText(R.id.mTvAddTime, item.getAdd_time())
                .setText(R.id.mTvViews, item.getViews())
                .setText(R.id.mTvLikes, item.getLikes())
                .setImageResource(R.id.mIvLikes, item.getIs_like().equals("1") ? R.mipmap.icon_zan_black : R.mipmap.icon_post2)
                .setText(R.id.mTvcomments, item.getComments())
                .addOnClickListener(R.id.mLayLikes);

        Glide.with(mContext).load(item.getUser_head_portrait()).asBitmap().placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 30), DPIUtil.dip2px(mContext, 30))
                .into((CircleImageView) helper.getView(R.id.mIvHead));
        helper.addOnClickListener(R.id.mTvShare)
                .addOnClickListener(R.id.mLayout)
                .addOnClickListener(R.id.mTvDelect);
    }

    public void setmypost(String mypost) {
        this.mMypost = mypost;
    }
}
