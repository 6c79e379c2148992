/*
 * Hosts a two-page recharge screen: a pager holding a phone page and a flow page, switched only by
 * the left and right tab labels. initData picks the starting page from the intent's "type" extra,
 * so initViews must have built the pager first. clickId and isphone record the selected tab.
 * onClick keeps them, the tab colours and the pager page in step, and isphone decides which record
 * screen the edit-title button opens.
 */
package com.wellerex.shoping.main.tab1.charge;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab1.charge.flow.FlowFragment;
import com.wellerex.shoping.main.tab1.charge.phone.PhoneFragment;
import com.wellerex.shoping.main.tab1.flowCharge.flowRecord.FlowRecordActivity;
import com.wellerex.shoping.main.tab1.phoneCharge.record.RecordActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.widght.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值activity
 */
public class ChargeActivity extends BaseMVPActivity implements View.OnClickListener {

    private NoScrollViewPager viewPager;
    private List<Fragment> fragmentList;
    private TextView mTvLeft;//左侧切换控件
    private TextView mTvRight;//右侧切换控件
    /**
     * Starts on the left tab, so the phone page counts as selected before any intent is read.
     */
    private int clickId=R.id.mTvLeft;//点击的控件id
    private String usernumber;
    /**
     * True while the phone page is shown; it picks RecordActivity over FlowRecordActivity.
     */
    private boolean isphone=true;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_charge);

    }

    @Override
    public void initViews() {
        viewPager = getView(R.id.viewPager);
        mTvLeft = getView(R.id.mTvLeft);
        mTvRight=getView(R.id.mTvRight);
        // Paints the left tab as selected so the colours match the default before initData may
        // switch them.
        initBg(true);
        fragmentList =  new ArrayList<Fragment>();
        fragmentList.add(new PhoneFragment());
        fragmentList.add(new FlowFragment());
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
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
                // Titles are just the index as text, "0" and "1".
                return ""+position;
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive when switching between
        // them.
        viewPager.setOffscreenPageLimit(2);
        // Tells the phone fragment it is showing, as the first page is the one visible at start.
        fragmentList.get(0).onHiddenChanged(false);

    }

    @Override
    public void initData() {
        // A missing extra counts as "0". Any other value, for example "1", selects the right tab
        // and page 1.
        String type=getIntent().getStringExtra("type");
        if (type==null){
            type="0";
        }
        if(type.equals("0")) {
            clickId = R.id.mTvLeft;
            isphone=true;
            initBg(true);
            viewPager.setCurrentItem(0);
        }else {
            clickId = R.id.mTvRight;
            isphone=false;
            initBg(false);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvLeft:
                // Tapping the tab that is already selected returns at once, so nothing is
                // repainted or reset.
                if (clickId == R.id.mTvLeft) return;
                initBg(true);
                clickId = R.id.mTvLeft;
                viewPager.setCurrentItem(0);
                isphone=true;
                break;
            case R.id.mTvRight:
                if (clickId == R.id.mTvRight) return;
                initBg(false);
                clickId = R.id.mTvRight;
                viewPager.setCurrentItem(1);
                isphone=false;
                break;

            case R.id.mTvEditTitle:
                // Opens the record list that belongs to whichever page is currently shown.
                if(isphone){
                    startActivity(new Intent(mContext,RecordActivity.class));
                }else{
                    startActivity(new Intent(mContext,FlowRecordActivity.class));
                }
                break;
        }
    }

    /**
     * true paints the left tab as selected (white text, selected background) and the right as
     * unselected; false swaps the two.
     */
    private void initBg(boolean t) {
        mTvLeft.setTextColor(getResources().getColor(t?R.color.white:R.color.c_333));
        mTvLeft.setBackgroundResource((t?R.drawable.left_select_bg:R.drawable.left_noselect_bg));
        mTvRight.setTextColor(getResources().getColor(t?R.color.c_333:R.color.white));
        mTvRight.setBackgroundResource((t?R.drawable.right_noselect_bg:R.drawable.right_select_bg));
    }

}
