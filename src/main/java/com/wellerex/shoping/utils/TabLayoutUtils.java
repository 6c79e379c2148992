/*
 * Reaches the TabLayout's private strip of tab views through reflection and resizes each tab.
 * Every tab gets an equal share of the width, no padding, and the given left and right margins
 * converted from dp.
 */
package com.wellerex.shoping.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.webxh.common.tool.DPIUtil;

import java.lang.reflect.Field;

/**
 * TabLayout 指示线宽度：给每个 tab 左右留出边距（dp）
 */
public class TabLayoutUtils {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout strip;
        try {
            // design 28.0.0 keeps the tab views in the private field slidingTabIndicator
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            // If the field is missing or is not a LinearLayout, the error is logged and the tabs
            // are left unchanged.
            strip = (LinearLayout) field.get(tabs);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        int left = DPIUtil.dip2px(tabs.getContext(), leftDip);
        int right = DPIUtil.dip2px(tabs.getContext(), rightDip);
        // Only tabs that exist at call time are changed, so this must run after the tabs are
        // added.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly. Clearing the padding lets the margins
            // alone set the inset.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
