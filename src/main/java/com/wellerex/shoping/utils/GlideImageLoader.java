/*
 * Loads each banner image with Glide into its ImageView, centre-cropped, with one drawable
 * resource shown while loading and on failure.
 */
package com.wellerex.shoping.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载：Glide 按地址加载，加载中与失败时显示给定的占位图
 */
public class GlideImageLoader extends ImageLoader {
    private int placeholder;

    public GlideImageLoader(int placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Banner items are loaded by their String.valueOf text, so a list of URL strings works as
        // it is.
        Glide.with(context).load(String.valueOf(path)).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
