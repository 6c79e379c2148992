/*
 * Shows a list of image addresses in a full-screen dialog. A ViewPager with an inline adapter
 * builds one Glide-loaded ImageView per page on demand, and tapping any image dismisses the
 * dialog. The dialog is created before the adapter so that each page's click listener can close
 * it.
 */
package com.wellerex.shoping.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图预览：全屏左右滑动查看，点击图片关闭
 */
public class LookPictureUtils {

    /**
     * position is the page shown first, and a null or empty list shows nothing. ViewPager clamps
     * an out-of-range position, so 7 in a list of 3 opens the last page.
     */
    public static void priviewPhoto(final Context context, final List<String> photos, int position) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own ImageView, so a view matches its key by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(context).load(photos.get(pos)).into(image);
                // The adapter must add the view to the container itself and return it as the page
                // key. destroyItem later removes that same object when the page leaves the
                // offscreen range.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }
        });
        // This is set after the adapter so the page count is known and the pager opens on the
        // tapped picture.
        pager.setCurrentItem(position);
        dialog.setContentView(pager);
        dialog.show();
    }
}
