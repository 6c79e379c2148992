/*
 * Pages a list of videos for a ViewPager: each page shows a rounded cover image and a title, and a
 * tap on its mViewClick overlay reports the page position to an optional OnBannerListener. Pages
 * are built in instantiateItem and removed in destroyItem, and the page view itself is the key
 * object that isViewFromObject matches by identity. The count comes straight from the list
 * returned by getList, so changing that list needs notifyDataSetChanged.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.widght.RoundedImageView;

import java.util.List;

public class VideoAdapter extends PagerAdapter {
    private Context mContext;
    private List<VideoEntity> list;
    private LayoutInflater inflater;
    private OnBannerListener listener;

    public void setListener(OnBannerListener listener) {
        this.listener = listener;
    }

    public List<VideoEntity> getList() {
        return list;
    }

    public VideoAdapter(Context mContext, List<VideoEntity> list) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with attachToRoot false and added to the container by hand below, because
        // instantiateItem is expected to add its page to the container itself.
        View view = inflater.inflate(R.layout.item_home_video, container, false);
        RoundedImageView imageView = view.findViewById(R.id.iv);
        TextView mTvVideo_name = view.findViewById(R.id.mTvVideo_name);
        mTvVideo_name.setText(list.get(position).getTitle());

        Glide.with(mContext).load(list.get(position).getPic_url())
                .placeholder(R.mipmap.icon_banner).error(R.mipmap.icon_banner)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        container.addView(view);
        view.findViewById(R.id.mViewClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps on the page do nothing.
                if (listener != null)
                    listener.OnBannerClick(position);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public interface OnBannerListener {
        void OnBannerClick(int position);
    }
}
