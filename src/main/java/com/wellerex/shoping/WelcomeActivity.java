/*
 * Runs the first-launch guide as a ViewPager of full-screen images. It leaves for MainActivity
 * through the skip view, a finger lift on the last page, or a leftward drag of more than 100
 * pixels there. onCreate marks the first launch as done, so SplashActivity skips this screen next
 * time. Pages come from mPicList when it holds URLs and from the five bundled drawables otherwise,
 * but page-index checks always use the drawable count. currentIndex follows the selected page.
 */
package com.wellerex.shoping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎
 */
public class WelcomeActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Bundled guide images; their count also sets the valid page range for setCurDot, setCurView
     * and the last-page tests in onTouch.
     */
    private static final int[] pics = {R.drawable.icon_start1,
            R.drawable.icon_start2, R.drawable.icon_start3,
            R.drawable.icon_start4, R.drawable.icon_start5
    };

    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private ImageView[] dots;
    private int currentIndex;
    private List<View> views;
    /**
     * X position of the last ACTION_DOWN, the start point for measuring a drag.
     */
    private int lastX = 0;

    //广告图片列表
    private List<String> mPicList = new ArrayList<>();
    private int mImageCount = 0;

    /**
     * Set once the move to MainActivity begins, so later touch events cannot start it again.
     */
    private boolean mStart = false;


    /**
     * 页面初始化
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.mTvOpen).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();

            }
        });

        // 已经启动过，就存一下信息，用于在SplashActivity中判断～
        PreferencesManager.getInstance().setIsFirst(false);

        // 初始化页面
        views = new ArrayList<>();
        // Each page image fills the pager and is stretched with FIT_XY; Glide loads either a URL
        // or a resource ID into it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        if (mPicList.size() > 0) {
            mImageCount = mPicList.size();
            for (int i = 0; i < mPicList.size(); i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(params);
                Glide.with(this).load(mPicList.get(i)).into(iv);
                views.add(iv);
            }
        } else {
            mImageCount = pics.length;
            for (int i = 0; i < pics.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(params);
                Glide.with(this).load(pics[i]).into(iv);
                views.add(iv);
            }
        }

        viewPager = findViewById(R.id.viewpager);
        viewPagerAdapter = new ViewPagerAdapter(views);
        // onTouch returns false, so the pager still scrolls normally while the exit gesture is
        // watched.
        viewPager.setOnTouchListener(this);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // 初始化底部引导小点
        initBottomDots();
    }

    private void initBottomDots() {
        currentIndex = 0;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must be an Integer page index; it moves the pager and
        // currentIndex to that page.
        int position = (Integer) view.getTag();
        setCurView(position);
        setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        setCurDot(pos);
    }

    /**
     * 记录当前页位置
     *
     * @param positon
     */
    private void setCurDot(int positon) {
        // Ignores indexes outside 0 to pics.length - 1 and repeats of the current one; with five
        // images, 4 is stored while 5 or -1 is dropped.
        if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
            return;
        }
        currentIndex = positon;
    }

    /**
     * 设置 view 当前view
     *
     * @param position
     */
    private void setCurView(int position) {
        // Same 0 to pics.length - 1 range as setCurDot; outside it the pager stays where it is.
        if (position < 0 || position >= pics.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Any finger lift on the last page, whether a tap or the end of a swipe, opens
                // MainActivity.
                if (viewPager.getCurrentItem() == pics.length - 1 && !mStart) {
                    mStart = true;
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved left; for example, down at x=500 and
                // move at x=380 gives 120, which passes the 100 pixel threshold on the last page.
                float move = lastX - event.getX();
                if (move > 100 && currentIndex == pics.length - 1 && !mStart) {
                    mStart = true;
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            // ACTION_MOVE falls through to here and only breaks.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * 适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // Adds the prebuilt view at index 0 and returns that view as the page key, which is
            // why isViewFromObject compares by identity.
            return views.get(position);
        }

        @Override
        public Parcelable saveState() {
            return super.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            super.restoreState(state, loader);
        }

        /**
         * Removes the view from the pager but keeps it in the list, so instantiateItem can add the
         * same instance again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

}
