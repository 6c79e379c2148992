/*
 * Binds category tiles showing a category name and a picture loaded from pic_url, with the store
 * icon shown while loading and on failure. Taps on mLayout arrive as child clicks through the
 * adapter's item-child listener rather than as plain item clicks.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CategoryEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/*
* 分类
* */
public class SubRecyclerAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public SubRecyclerAdapter(List<CategoryEntity> data) {
        super(R.layout.item_classify_sub_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.mTvName, item.getCategory_name())
                .addOnClickListener(R.id.mLayout);

        ImageView mIvCover = helper.getView(R.id.mIvCover);
        // centerCrop fills the tile, and ALL caches both the source and the resized image on disk.
        Glide.with(mContext).load(item.getPic_url()).asBitmap()
                .placeholder(R.mipmap.icon_store)
                .error(R.mipmap.icon_store)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvCover);
    }
}
