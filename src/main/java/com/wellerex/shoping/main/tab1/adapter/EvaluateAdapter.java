/*
 * Binds product reviews to rows with a star rating, an avatar, the user name, time, text and a
 * nested 3-column grid of review photos. The photo URLs come from one semicolon-separated string.
 * A fresh EvaluatePicAdapter is built for each bind. A tap on a photo's mRvlayout opens a preview
 * of every photo in that review, starting at the tapped one.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.webxh.common.tool.DPIUtil;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateEntity.DatalistBean, BaseViewHolder> {

    public EvaluateAdapter(List<EvaluateEntity.DatalistBean> datas) {
        super(R.layout.item_evaluate, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EvaluateEntity.DatalistBean item) {
        MaterialRatingBar tvComment = helper.getView(R.id.mRatingBar);
        // score must be a whole-number string. A value such as "4.5" or an empty string makes
        // parseInt throw NumberFormatException and stops the bind.
        tvComment.setRating(Integer.parseInt(item.getScore()));

        Glide.with(mContext)
                .load(item.getHead_portrait())
                .asBitmap()
                .placeholder(R.mipmap.ic_head)
                .error(R.mipmap.ic_head)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(DPIUtil.dip2px(mContext, 26), DPIUtil.dip2px(mContext, 26))
                .into((ImageView) helper.getView(R.id.mIvHead));
        helper.setText(R.id.mTvUserName, item.getUsername())
                .setText(R.id.mTvAddTime, item.getAdd_time())
                .setText(R.id.mTvContents, item.getContents());

        NoScrollRecyclerView mNoScrollRecyclerView = helper.getView(R.id.mRecyclerView);
        // A new layout manager and photo adapter are created on every bind. Because of this, a
        // recycled row never shows the previous review's photos.
        mNoScrollRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        final EvaluatePicAdapter mAdapter = new EvaluatePicAdapter(null);
        if (item.getPic_url().isEmpty()) {
            // With no photo string, the grid gets no adapter and shows nothing.
            mNoScrollRecyclerView.setAdapter(null);
        } else {
            // Brackets are stripped from each piece after splitting. "[a;b]" splits into "[a" and
            // "b]", which become "a" and "b".
            String[] s = item.getPic_url().split(";");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < s.length; i++) {
                s[i] = s[i].replace("[", "");
                s[i] = s[i].replace("]", "");
                list.add(s[i]);

            }
            mNoScrollRecyclerView.setAdapter(mAdapter);
            // The list is set after the adapter is attached, so the grid lays out the new photos.
            mAdapter.setNewData(list);
        }
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.mRvlayout: //查看图片
                        // The preview receives the adapter's full URL list and the tapped index,
                        // so browsing starts at the photo that was tapped.
                        LookPictureUtils.priviewPhoto(mContext, mAdapter.getData(), position);
                        break;
                }

            }
        });
    }

}
