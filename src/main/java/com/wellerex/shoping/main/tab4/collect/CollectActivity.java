/*
 * Shows two collection pages in a pager that the user switches with a left and a right tab.
 * clickId remembers the selected tab so that repeated taps do nothing. Each switch updates the tab
 * colors through initBg, toggles which of mRlyShopCar and mView is visible, and moves the pager.
 * setNum is public so other code can set the count badge.
 */
package com.wellerex.shoping.main.tab4.collect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab3.WarehouseActivity;
import com.wellerex.shoping.main.tab4.collect.numfragment.NumFragment;
import com.wellerex.shoping.main.tab4.collect.shopfragment.ShopCollectFragment;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.widght.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseMVPActivity<CollectPresenter, CollectModel> implements CollectContract.View, View.OnClickListener {

    private TextView mTvMessageNum, mTvLeft, mTvRight;
    private RelativeLayout mRlyShopCar;
    private View mView;
    private NoScrollViewPager viewPager;
    private List<Fragment> fragmentList;
    /**
     * Starts on the left tab, matching the pager's first page, so a first tap on mTvLeft returns
     * early.
     */
    private int clickId=R.id.mTvLeft;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_collect);
    }

    @Override
    public void initViews() {
        mTvMessageNum = getView(R.id.mTvMessageNum);
        viewPager = getView(R.id.viewPager);
        mTvLeft = getView(R.id.mTvLeft);
        mTvRight = getView(R.id.mTvRight);
        mView = getView(R.id.mView);
        mRlyShopCar = getView(R.id.mRlyShopCar);


        fragmentList = new ArrayList<>();
        fragmentList.add(new NumFragment());
        fragmentList.add(new ShopCollectFragment());
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                // Page titles are just the index as text, "0" and "1".
                return position + "";
            }
        };
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages' fragments alive while the other one is shown.
        viewPager.setOffscreenPageLimit(2);

        // The first page's fragment is told once at setup that it is shown; the tab handlers below
        // never call onHiddenChanged for either page.
        fragmentList.get(0).onHiddenChanged(false);

    }

    @Override
    public void initListeners() {

        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    /**
     * A null count is treated as "0". For example, "5" shows the badge with 5, while "0" or "-2"
     * hides it. Text that is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public void setNum(String num) {
        if (num == null)
            num = "0";
        if (Integer.valueOf(num) > 0) {
            mTvMessageNum.setText(num);
            mTvMessageNum.setVisibility(View.VISIBLE);
        } else {
            mTvMessageNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mRlyShopCar:
                // Opens WarehouseActivity with the extra back set to "back".
                startActivity(new Intent(mContext, WarehouseActivity.class).putExtra("back", "back"));
                break;
            case R.id.mTvLeft:
                if (clickId==R.id.mTvLeft)
                    return;
                clickId=R.id.mTvLeft;
                // The left tab hides mRlyShopCar and shows mView; the right tab below does the
                // opposite.
                mRlyShopCar.setVisibility(View.GONE);
                mView.setVisibility(View.VISIBLE);
                initBg(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.mTvRight:
                if (clickId==R.id.mTvRight)
                    return;
                clickId=R.id.mTvRight;
                mRlyShopCar.setVisibility(View.VISIBLE);
                mView.setVisibility(View.GONE);
                initBg(false);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * isflag true marks the left tab selected: left gets white text on left_select_bg and right
     * gets c_333 text on right_noselect_bg, while false swaps both.
     */
    private void initBg(boolean isflag) {
        mTvLeft.setTextColor(getResources().getColor(isflag ? R.color.white : R.color.c_333));
        mTvLeft.setBackgroundResource(isflag ? R.drawable.left_select_bg : R.drawable.left_noselect_bg);
        mTvRight.setTextColor(getResources().getColor(!isflag ? R.color.white : R.color.c_333));
        mTvRight.setBackgroundResource(isflag ? R.drawable.right_noselect_bg : R.drawable.right_select_bg);
    }

}
