/*
 * Hosts three coupon tabs, each a DiscountFragment given a status code by index. The fragments are
 * kept in a list that backs a FragmentPagerAdapter, and the TabLayout is bound to the ViewPager.
 * mTitles and mTypes are indexed together, so they must stay the same length and in matching
 * order.
 */
package com.wellerex.shoping.main.tab4.discount;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivity extends BaseMVPActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] mTitles={"可使用","已使用","已过期"};
    private String[] mTypes={"0","1","2"};
    /**
     * Each fragment is reused if the field is already set, so initViews only creates the ones that
     * are missing.
     */
    public DiscountFragment oneProFragment,twoProFragment,threeProFragment;
    private List<Fragment> fragmentList;
    private FragmentPagerAdapter pageAdapter1;

    @Override
    public void setContentView() {setContentView(R.layout.activity_tab4_discount);}

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("我的优惠券");
        tabLayout= getView(R.id.tabLayout);
        viewPager= getView(R.id.viewPager);
        //给fragmentList集合添加
        fragmentList=new ArrayList<>();
        if(oneProFragment==null)oneProFragment=new DiscountFragment();
        if(twoProFragment==null)twoProFragment=new DiscountFragment();
        if(threeProFragment==null)threeProFragment=new DiscountFragment();
        fragmentList.add(oneProFragment);
        fragmentList.add(twoProFragment);
        fragmentList.add(threeProFragment);
        //给Fragemnet赋id
        for(int i=0;i<mTypes.length;i++)((DiscountFragment)fragmentList.get(i)).setId(mTypes[i]);
        pageAdapter1=new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override public Fragment getItem(int position) {return fragmentList.get(position);}
            @Override public int getCount() {return fragmentList.size();}
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        };
        viewPager.setAdapter(pageAdapter1);//viewPager加载adapter
        // A limit equal to the tab count keeps all three fragments alive, so switching tabs does
        // not destroy their views.
        viewPager.setOffscreenPageLimit(mTitles.length);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager created one tab per page, so getTabAt returns a tab for each index
        // here.
        for (int i = 0; i < mTitles.length; i++) tabLayout.getTabAt(i).setText(mTitles[i]);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {fragmentList.get(tab.getPosition()).onHiddenChanged(false);}
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        // The indicator is adjusted in a post, so it runs after the TabLayout has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {TabLayoutUtils.setIndicator(tabLayout, 30, 30);}
        });
    }

    @Override
    public void initData() {}

    @Override
    public void initListeners() {}

    @Override
    public void onClick(View view) {if(view.getId()==R.id.mIvTitleBack)finish();}
}
