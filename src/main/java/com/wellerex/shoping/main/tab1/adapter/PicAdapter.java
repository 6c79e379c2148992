/*
 * Shows a list of image URLs or paths, each loaded by Glide with icon_shop as placeholder and
 * error image. Taps on mRvlayout are reported through the BaseQuickAdapter child-click listener,
 * which also gives the position.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {



    public PicAdapter(List<String> list) {
        super(R.layout.item_image, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Glide.with(mContext).load(item).error(R.mipmap.icon_shop).placeholder(R.mipmap.icon_shop).into((ImageView) helper.getView(R.id.mIvImgItem));
        helper.addOnClickListener(R.id.mRvlayout);
    }
}
