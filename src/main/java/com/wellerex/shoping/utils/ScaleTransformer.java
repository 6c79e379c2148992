/*
 * Scales each ViewPager page according to its offset from the centre.
 */
package com.wellerex.shoping.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 切换效果：居中页原大小，两侧页缩小到 0.85
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position > -1 && position < 1) {
            // The scale is linear from 1 at the centre to 0.85 one page away: position 0.5 gives 1
            // - 0.15 * 0.5 = 0.925. Beyond one page it stays at 0.85.
            scale = 1 - (1 - MIN_SCALE) * Math.abs(position);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
