/*
 * Hosts a two-page pager of topic lists, with HotFragment on page 0 and PlateFragment on page 1,
 * under a tab bar, plus a search box that can take the tab bar's place. initViews reuses or
 * creates the two fragments and wires the pager and the tabs, and initData picks the starting page
 * from the "isLeft" extra. A keyboard search or the cancel button pushes the current keyword into
 * both fragments through setkeyword and then calls their initData to reload. The fragment fields
 * are the activity's only handle on the pages, so both keyword paths go through them.
 */
package com.wellerex.shoping.main.tab1.post;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab1.post.hotFragment.HotFragment;
import com.wellerex.shoping.main.tab1.post.plateFragment.PlateFragment;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.TabLayoutUtils;
import com.wellerex.shoping.widght.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class PostActivity extends BaseMVPActivity implements View.OnClickListener {

    private ClearEditText mEtSearch;
    private TextView mTvCancle;
    private ImageView mIvSearch;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles by page index. getPageTitle indexes this array directly, so it needs at least as
     * many entries as fragmentList has pages (two here).
     */
    private String[] mCollectTitles = {"热门", "板块"};
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter pageAdapter1;
    private HotFragment mHotFragment;
    private PlateFragment mPlateFragment;
    /**
     * Which page opens first: true selects page 0 and false selects page 1. initData overwrites it
     * from the launching intent, and the default true applies when that extra is absent.
     */
    private boolean isLeft = true;
    /**
     * Last text read from the search box. It reaches the fragments only on a search action, or as
     * "" on cancel.
     */
    private String keyword = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_post);
    }

    @Override
    public void initViews() {
        mEtSearch = getView(R.id.mEtSearch);
        mTvCancle = getView(R.id.mTvCancle);
        mIvSearch = getView(R.id.mIvSearch);
        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);

        fragmentList = new ArrayList<>();
        // After recreation the pager reuses the fragments restored under its tags, so the fields
        // must point at those.
        if (mHotFragment == null) {
            // FragmentPagerAdapter tags each fragment it adds as "android:switcher:" + pager id +
            // ":" + item id, and the default item id is the position, so this finds a restored
            // page 0.
            mHotFragment = (HotFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        }
        if (mHotFragment == null) {
            mHotFragment = new HotFragment();
        }
        if (mPlateFragment == null) {
            mPlateFragment = (PlateFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        }
        if (mPlateFragment == null) {
            mPlateFragment = new PlateFragment();
        }
        fragmentList.add(mHotFragment);
        fragmentList.add(mPlateFragment);

        // The adapter calls getItem only when the manager holds no fragment under that position's
        // tag. The list entries are therefore used only for pages that were not restored.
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
                return mCollectTitles[position];
            }
        };


        viewPager.setAdapter(pageAdapter1);
        // There are only two pages, so a limit of 2 keeps both fragments alive whichever page is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        //Tab切换的监听
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // onHiddenChanged(false) is called by hand on the newly selected page, and
                // HotFragment answers by reloading its followed-plate header. tab.getPosition()
                // matches the list index because setupWithViewPager creates one tab per page, in
                // order.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //设置下划线长度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicator(tabLayout, 20, 20);
            }
        });

    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read on every editor action, but it is passed to the fragments only
                // when the action is a search.
                keyword = mEtSearch.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    ((InputMethodManager) PostActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    // Both pages are updated even when one is hidden. HotFragment's initData
                    // restarts at page 1 and sends the stored keyword, so setkeyword has to come
                    // before initData.
                    mHotFragment.setkeyword(keyword);
                    mPlateFragment.setkeyword(keyword);
                    mHotFragment.initData();
                    mPlateFragment.initData();
                }
                // Returning false leaves the event unconsumed, so the framework's default handling
                // of the action still runs.
                return false;
            }
        });


    }

    @Override
    public void initData() {
        // Falls back to the current isLeft (true) when the intent has no such extra.
        isLeft = getIntent().getBooleanExtra("isLeft", isLeft);
        if (isLeft) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
        // Relies on viewPager and mPlateFragment already being set by initViews.
        mPlateFragment.setisMain(isLeft);

    }


    @Override
    public void onClick(View v) {
        // inputMethodManager is inherited. The keyboard is dismissed on any click, before the id
        // is checked.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvSearch:
                // Search mode: the edit box and the cancel text replace the tab bar and the search
                // icon, while the pager stays visible.
                mEtSearch.setVisibility(View.VISIBLE);
                mTvCancle.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.GONE);
                break;
            case R.id.mTvCancle:
                mEtSearch.setVisibility(View.GONE);
                mTvCancle.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                mIvSearch.setVisibility(View.VISIBLE);
                // Clearing the text fires no editor action, so the reset below has to push the
                // empty keyword itself.
                mEtSearch.setText("");
                // Clearing stores "" in the fragments and reloads both lists without the filter.
                keyword = "";
                mHotFragment.setkeyword(keyword);
                mPlateFragment.setkeyword(keyword);
                mHotFragment.initData();
                mPlateFragment.initData();
                break;

        }
    }
}
