/*
 * Hosts two list fragments, remaining stock and sold stock, in a ViewPager tied to a TabLayout,
 * with a title bar that switches between a title and a search box. initViews creates or recovers
 * both fragments and wires the pager and tabs. The search handler passes the typed keyword to both
 * fragments and reloads them, and the cancel click clears that keyword. Selecting a tab reloads
 * that tab's list through onHiddenChanged(false). The search and click handlers use the fragment
 * fields that initViews sets, so it must run first.
 */
package com.wellerex.shoping.main.tab4.inventory;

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
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.TabLayoutUtils;
import com.wellerex.shoping.widght.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class InventoryActivity extends BaseMVPActivity implements View.OnClickListener {


    private TextView mTvTitle;
    private TextView mTvCancle;
    private ImageView mIvSearch;
    private ClearEditText mEtSearch;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Tab titles in pager order: index 0 is the remaining-stock fragment and index 1 the sold
     * fragment. The array length also sets the offscreen page limit and drives the tab-label loop.
     */
    private String[] mTitles = {"当前剩余库存", "已销售库存"};
    public InventoryFragment mInventoryFragment;
    private SoldFragment mSoldFragment;

    private List<Fragment> fragmentList;
    private FragmentPagerAdapter pageAdapter1;
    /**
     * Last text read from the search box. It is updated on every editor action, but the fragments
     * receive it only on a search action, or as an empty string on cancel.
     */
    private String keyword="";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_inventory);
    }

    @Override
    public void initViews() {
        mEtSearch = getView(R.id.mEtSearch);
        mTvTitle = getView(R.id.mTvTitle);
        mTvCancle = getView(R.id.mTvCancle);
        mIvSearch = getView(R.id.mIvSearch);
        mTvTitle.setText("我的库存");
        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);
        fragmentList = new ArrayList<>();
        // After recreation the pager reuses the fragments restored under its tags, so the fields
        // must point at those.
        if(mInventoryFragment==null){
            mInventoryFragment=(InventoryFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.viewPager+":0");
        }
        // No fragment was found under the pager's tag, so a new one is made. The sold tab repeats
        // the same two-step lookup for position 1.
        if(mInventoryFragment==null){
         mInventoryFragment=new InventoryFragment();
        }
        if(mSoldFragment==null){
            mSoldFragment=(SoldFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:"+R.id.viewPager+":1");
        }
        if(mSoldFragment==null){
            mSoldFragment=new SoldFragment();
        }
        // The list order must match the tag positions 0 and 1 used above and the order of mTitles.
        fragmentList.add(mInventoryFragment);
        fragmentList.add(mSoldFragment);
        //viewPager适配器
        pageAdapter1 = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances held in fragmentList instead of new ones, so the fragment
                // the pager shows is the same object the activity's fields point to.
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
        //预加载
        viewPager.setOffscreenPageLimit(mTitles.length);
        //很重要，不要忘记关联
        tabLayout.setupWithViewPager(viewPager);
        // Labels are set again after setupWithViewPager, which rebuilds the tabs from the
        // adapter's page titles.
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Calling onHiddenChanged(false) directly makes the selected fragment run
                // initData, so each tab selection reloads that list from page 1 with its current
                // keyword.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        }) ;
        // Posted so the indicator is adjusted after the TabLayout has been laid out; the two
        // values are spacing in dp, per the inline note.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setIndicator(tabLayout, 50, 50);//设置间距 dp
            }
        });

    }

    @Override
    public void initListeners() {
        //根据Imeoptions（键盘的样式）判断按钮，此处是搜索
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = mEtSearch.getText().toString();
                // Only the search action sends a query; other editor actions only update keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Both fragments get the same keyword and reload, so switching tabs afterwards
                    // shows results for the same search.
                    mInventoryFragment.setkeyword(keyword);
                    mSoldFragment.setkeyword(keyword);
                    mInventoryFragment.initData();
                    mSoldFragment.initData();
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before the id is checked.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvSearch:
                mEtSearch.setVisibility(View.VISIBLE);
                mTvCancle.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.GONE);
                break;
            case R.id.mTvCancle:
                mEtSearch.setVisibility(View.GONE);
                mTvCancle.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mIvSearch.setVisibility(View.VISIBLE);
                // Clearing the box and both fragments' keywords does not trigger a reload. The
                // unfiltered lists appear on the next refresh, tab selection or search.
                mEtSearch.setText("");
                keyword="";
                mInventoryFragment.setkeyword(keyword);
                mSoldFragment.setkeyword(keyword);
                break;
        }
    }
}
