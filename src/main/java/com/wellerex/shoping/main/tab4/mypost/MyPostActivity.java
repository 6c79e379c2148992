/*
 * Hosts the "my posts" screen: two tabs over a ViewPager, one with published posts
 * (MyPostFragment) and one with ReplyFragment. initViews finds or creates both fragments, serves
 * them through a FragmentPagerAdapter and binds the TabLayout to the pager. Selecting a tab tells
 * that fragment it is no longer hidden, which makes MyPostFragment reload its list. The issue
 * button opens IssuePostActivity for logged-in users, and the published list is reloaded when that
 * screen returns.
 */
package com.wellerex.shoping.main.tab4.mypost;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.main.tab1.post.issuePost.IssuePostActivity;
import com.wellerex.shoping.main.tab4.mypost.mypostFragment.MyPostFragment;
import com.wellerex.shoping.main.tab4.mypost.replyFragment.ReplyFragment;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子
 */

public class MyPostActivity extends BaseMVPActivity implements View.OnClickListener {


    /**
     * getPageTitle indexes this array by page position. Its length also sets the offscreen page
     * limit and the bound of the tab-text loop.
     */
    private String[] mTitles = new String[]{"发布", "跟帖"};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Reloaded by onActivityResult after the issue screen returns.
     */
    public MyPostFragment mMyPostFragment;
    private ReplyFragment mReplyFragment;
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter pageAdapter1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_my_post);

    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("我的帖子");
        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);
        // 将FragmentList展示到ViewPager中
        fragmentList = new ArrayList<Fragment>();
        // After recreation the pager reuses the fragments restored under its tags, so the fields
        // must point at those.
        if (mMyPostFragment == null) {
            // FragmentPagerAdapter tags each fragment as "android:switcher:" + pager id + ":" +
            // item id, and the item id defaults to the position. So ":0" finds the first page and
            // ":1" finds the second.
            mMyPostFragment = (MyPostFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        }
        if (mMyPostFragment == null) {
            mMyPostFragment = new MyPostFragment();
        }
        if (mReplyFragment == null) {
            mReplyFragment = (ReplyFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        }
        if (mReplyFragment == null) {
            mReplyFragment = new ReplyFragment();
        }
        fragmentList.add(mMyPostFragment);
        fragmentList.add(mReplyFragment);

        // Pages are served from fragmentList, so page order follows the add order above: published
        // posts at 0 and replies at 1.
        pageAdapter1 = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };

        viewPager.setAdapter(pageAdapter1);

        // With two titles the limit is 2, which covers the single neighbour each page has. Neither
        // fragment's view is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(mTitles.length);

        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Calls onHiddenChanged(false) directly. For MyPostFragment this runs initData, a
                // full refresh, each time its tab is selected.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Queued with post() so the indicator is adjusted after the tabs built by
        // setupWithViewPager have been laid out, not while initViews is still running.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicator(tabLayout, 60, 60);
            }
        });

    }


    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mIvIssue) {
            // When App.checkLogin returns false, nothing is started.
            if (!App.checkLogin(mContext)) {
                return;
            }
            // Request code 1003 is matched in onActivityResult.
            startActivityForResult(new Intent(mContext, IssuePostActivity.class), 1003);

        } else if (id == R.id.mIvTitleBack) {
            finish();
        }
    }

    /**
     * 更改数据
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 1003 reloads the published list, whatever the result code, including when
        // the issue screen was simply closed.
        if (requestCode == 1003) {
            mMyPostFragment.initData();
        }
    }
}
