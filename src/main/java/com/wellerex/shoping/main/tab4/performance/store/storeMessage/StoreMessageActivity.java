/*
 * Shows one shop's figures in four swipeable tabs, each backed by its own fragment in a ViewPager.
 * initViews finds or creates the four fragments, puts them in fragmentList in tab order, and binds
 * the pager and the TabLayout to that list. initData then reads the title and shop id from the
 * launching Intent and passes the id to every fragment. initData relies on the fragment fields
 * that initViews fills, so initViews must run first.
 */
package com.wellerex.shoping.main.tab4.performance.store.storeMessage;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.cardFragment.CardFragment;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.mobileFragment.MobileFragment;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.partsFragment.PartsFragment;
import com.wellerex.shoping.main.tab4.performance.store.storeMessage.rechargeFragment.RechargeFragment;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：门店信息
 */
public class StoreMessageActivity extends BaseMVPActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles: the array length sets the number of tabs, the pager's offscreen limit and the
     * title loop, and index i must match the fragment added at position i of fragmentList.
     */
    private String[] mTitles = {"开卡", "手机", "配件", "充值"};
    private FragmentPagerAdapter pageAdapter1;
    private List<Fragment> fragmentList;
    private CardFragment mCardFragment;
    private MobileFragment mMobileFragment;
    private PartsFragment mPartsFragment;
    private RechargeFragment mRechargeFragment;
    private String shop_id = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_store_message);
    }

    @Override
    public void initViews() {
        tabLayout = getView(R.id.tabLayout);
        viewPager = getView(R.id.viewPager);
        fragmentList = new ArrayList<>();
        // After recreation the pager reuses the fragments restored under its tags, so the fields
        // must point at those.
        if (mCardFragment == null) {
            // The number after the last colon is the pager position, so the position in each tag
            // must stay in step with the order of the adds below.
            mCardFragment = (CardFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        }
        if (mCardFragment == null) {
            mCardFragment = new CardFragment();
        }
        if (mMobileFragment == null) {
            mMobileFragment = (MobileFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        }
        if (mMobileFragment == null) {
            mMobileFragment = new MobileFragment();
        }
        if (mPartsFragment == null) {
            mPartsFragment = (PartsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
        }
        if (mPartsFragment == null) {
            mPartsFragment = new PartsFragment();
        }
        if (mRechargeFragment == null) {
            mRechargeFragment = (RechargeFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3");
        }
        if (mRechargeFragment == null) {
            mRechargeFragment = new RechargeFragment();
        }
        // The order of these adds fixes each page's position (card 0, mobile 1, parts 2, recharge
        // 3), which is also the order of mTitles.
        fragmentList.add(mCardFragment);
        fragmentList.add(mMobileFragment);
        fragmentList.add(mPartsFragment);
        fragmentList.add(mRechargeFragment);
        pageAdapter1 = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance instead of creating one; FragmentPagerAdapter
                // calls getItem only when no fragment is stored under that position's tag, so a
                // restored fragment is kept.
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
        // With a limit of 4 and only four pages, every page stays within range of the current one,
        // so no fragment is torn down as the user swipes across tabs.
        viewPager.setOffscreenPageLimit(mTitles.length);
        // setupWithViewPager builds one tab per adapter page, titled by getPageTitle, so
        // getTabAt(i) below is non-null for i from 0 to 3; the loop then sets the same titles
        // again.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected page's fragment gets onHiddenChanged(false) called directly, not by
                // the fragment manager; reselecting the current tab does nothing.
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Posting defers the indicator change until the tab views have been laid out and their
        // sizes are known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //这行代码可以优化tablayout的选项卡item之间的间距
                TabLayoutUtils.setIndicator(tabLayout, 25, 25);
            }
        });
    }

    @Override
    public void initData() {
        ((TextView) getView(R.id.mTvTitle)).setText(getIntent().getStringExtra("title"));
        // getStringExtra returns null when the extra is absent, so shop_id can end up null instead
        // of the empty default, and that null is what the fragments receive.
        shop_id = getIntent().getStringExtra("shop_id");
        // The fragments read the id only when they send a request, so it must be set before their
        // first load.
        mCardFragment.setId(shop_id);
        mMobileFragment.setId(shop_id);
        mPartsFragment.setId(shop_id);
        mRechargeFragment.setId(shop_id);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled here; it closes this screen.
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

}
