/*
 * Shows one board's posts in four tabs, each a PhonePostFragment with its own sort id, plus a
 * search box, a time-sort dropdown and a follow button. initViews builds or reuses the four
 * fragments and gives each the board's category_id and a sort id. It then wires them to the
 * ViewPager and TabLayout. The four public fragment fields are shared state: the search, cancel
 * and time-option handlers call them directly to change keyword or sort id and reload. The time
 * options work only while the first tab is selected, tracked by selectPosition and index. The
 * follow button posts to the server and returns RESULT_OK to the caller on success.
 */
package com.wellerex.shoping.main.tab1.post.phonePost;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.handler.BaseHandler;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.TabLayoutUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhonePostActivity extends BaseMVPActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    /**
     * Four tab titles; every per-tab loop below runs to mTitles.length, so this array fixes the
     * tab count.
     */
    private String[] mTitles = {"最新", "热门", "精华", "置顶"};
    /**
     * Sort ids: entries 0 to 3 go to the four tabs in order, and entry 4 is used only by the
     * second time option, which puts "4" onto the first tab.
     */
    private String[] mTypes = {"0", "1", "2", "3", "4"};
    /**
     * "1" means the board is followed; any other value, including the "" that a missing extra
     * becomes in initViews, shows the unfollowed style.
     */
    private String is_follow = "";
    private String category_id = "";
    private String keyword = "";
    private List<Fragment> fragmentList;
    public PhonePostFragment oneProFragment;
    public PhonePostFragment twoProFragment;
    public PhonePostFragment threeProFragment;
    public PhonePostFragment fourProFragment;
    private ClearEditText mEtSearch;
    private TextView mTvCancle;
    private ImageView mIvSearch;
    private LinearLayout mLayTitle;
    private FrameLayout mFlyDialog;
    private ImageView mIv1;
    private ImageView mIv2;
    private TextView mTv1;
    private TextView mTv2;
    private ImageView mIvPull;
    private TextView mTvFollow;
    /**
     * True while the mFlyDialog dropdown is open; the title toggles it, and tapping the dialog or
     * a time option clears it.
     */
    private boolean isShow;
    /**
     * Index of the current tab; while it is above 0 the time options do nothing.
     */
    private int selectPosition = 0;
    private int selectableColor;
    private int disableColor;
    /**
     * index records the time option last picked: 1 for mLayTime1, 2 for mLayTime2. It restores the
     * marks when tab 0 is selected again; any value other than 1 shows mIv2. The board opens
     * sorted by mLayTime1.
     */
    private int index = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_phone_post);
    }

    @Override
    public void initViews() {
        selectableColor = ContextCompat.getColor(mContext, R.color.c_333);
        disableColor = ContextCompat.getColor(mContext, R.color.c_999);
        // The board id from the intent; every fragment and the follow request use it.
        category_id = getIntent().getStringExtra("category_id");
        ((TextView) getView(R.id.mTvTitle)).setText(getIntent().getStringExtra("title"));
        is_follow = getIntent().getStringExtra("is_follow");
        if (is_follow == null) is_follow = "";
        mEtSearch = getView(R.id.mEtSearch);
        mTvCancle = getView(R.id.mTvCancle);
        mIvSearch = getView(R.id.mIvSearch);
        mLayTitle = getView(R.id.mLayTitle);
        mFlyDialog = getView(R.id.mFlyDialog);
        mIv1 = getView(R.id.mIv1);
        mIv2 = getView(R.id.mIv2);
        mTv1 = getView(R.id.mTv1);
        mTv2 = getView(R.id.mTv2);
        mIvPull = getView(R.id.mIvPull);
        mTvFollow = getView(R.id.mTvFollow);
        tabLayout = getView(R.id.tabLayout);
        ViewPager mViewPager = getView(R.id.viewPager);
        fragmentList = new ArrayList<>();
        // Fragments already assigned to the public fields, or restored by the pager's fragment
        // manager, are reused. The list order fixes tab order and which sort id each tab gets.
        if (oneProFragment == null)
            this.oneProFragment = restoredFragment(0);
        if (oneProFragment == null)
            this.oneProFragment = new PhonePostFragment();
        if (twoProFragment == null)
            this.twoProFragment = restoredFragment(1);
        if (twoProFragment == null)
            this.twoProFragment = new PhonePostFragment();
        if (threeProFragment == null)
            this.threeProFragment = restoredFragment(2);
        if (threeProFragment == null)
            this.threeProFragment = new PhonePostFragment();
        if (fourProFragment == null)
            this.fourProFragment = restoredFragment(3);
        if (fourProFragment == null)
            this.fourProFragment = new PhonePostFragment();
        fragmentList.add(oneProFragment);
        fragmentList.add(twoProFragment);
        fragmentList.add(threeProFragment);
        fragmentList.add(fourProFragment);
        // Tab i gets sort id mTypes[i], so tabs 0 to 3 load with "0" to "3" and the same
        // category_id.
        for (int i = 0; i < mTitles.length; i++) {
            ((PhonePostFragment) fragmentList.get(i)).setId(mTypes[i], category_id);
        }
        // The adapter hands out the same instances held in the four fields, so calls made through
        // the fields reach the pages the user sees.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        });
        // Keeping every page alive means all four fragments keep their views while the search and
        // cancel handlers reload each of them.
        mViewPager.setOffscreenPageLimit(mTitles.length);//ViewPager缓存全部页面
        tabLayout.setupWithViewPager(mViewPager);
        // Sets the tab labels again from mTitles after setupWithViewPager has created one tab per
        // page.
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentList.get(tab.getPosition()).onHiddenChanged(false);
                selectPosition = tab.getPosition();
                // Time sorting applies only to the first tab: other tabs grey both options and
                // hide both marks, and returning to tab 0 restores the mark chosen earlier from
                // index.
                if (selectPosition > 0) {
                    mIv1.setVisibility(View.INVISIBLE);
                    mIv2.setVisibility(View.INVISIBLE);
                    mTv1.setTextColor(disableColor);
                    mTv2.setTextColor(disableColor);
                } else {
                    mTv1.setTextColor(selectableColor);
                    mTv2.setTextColor(selectableColor);
                    if (index == 1) {
                        mIv1.setVisibility(View.VISIBLE);
                        mIv2.setVisibility(View.INVISIBLE);
                    } else {
                        mIv1.setVisibility(View.INVISIBLE);
                        mIv2.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted so the indicator change runs after the current layout pass rather than inside
        // initViews.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //这里的20代表 像素，自定义
                TabLayoutUtils.setIndicator(tabLayout, 20, 20);
            }
        });
    }

    /**
     * Looks up a page the fragment manager kept from an earlier instance, using the
     * "android:switcher:<pager id>:<position>" tag FragmentPagerAdapter gives its pages; returns
     * null if none exists or it is another type.
     */
    private PhonePostFragment restoredFragment(int position) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return f instanceof PhonePostFragment ? (PhonePostFragment) f : null;
    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The keyword is read on every editor action, but the fragments receive it only on
                // the search action.
                keyword = mEtSearch.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Every tab gets the same keyword and reloads from page 1, so all four lists
                    // stay filtered alike.
                    oneProFragment.setkeyword(keyword);
                    twoProFragment.setkeyword(keyword);
                    threeProFragment.setkeyword(keyword);
                    fourProFragment.setkeyword(keyword);
                    oneProFragment.initData();
                    twoProFragment.initData();
                    threeProFragment.initData();
                    fourProFragment.initData();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Followed ("1") shows "已关注" in cAAA on concern_bg2; any other value shows "+关注" in c_333
        // on concern_bg1.
        mTvFollow.setText(is_follow.equals("1") ? "已关注" : "+关注");
        mTvFollow.setTextColor(is_follow.equals("1") ? getResources().getColor(R.color.cAAA) : getResources().getColor(R.color.c_333));
        mTvFollow.setBackgroundResource(is_follow.equals("1") ? R.drawable.concern_bg2 : R.drawable.concern_bg1);
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden before any click is handled.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.mIvTitleBack://返回
                finish();
                break;
            case R.id.mTvFollow://关注
                addCategoryFollow(mContext, category_id);
                break;
            case R.id.mLayTitle:
                // Toggles the dropdown and swaps the arrow icon to match; isShow is flipped after,
                // so it records the new state.
                if (isShow) {
                    mFlyDialog.setVisibility(View.GONE);
                    mIvPull.setImageResource(R.mipmap.icon_pulldown);
                } else {
                    mFlyDialog.setVisibility(View.VISIBLE);
                    mIvPull.setImageResource(R.mipmap.icon_pullup);
                }
                isShow = !isShow;
                break;
            case R.id.mFlyDialog:
                mFlyDialog.setVisibility(View.GONE);
                mIvPull.setImageResource(R.mipmap.icon_pulldown);
                isShow = false;
                break;
            case R.id.mLayTime1:
                // Ignored on tabs other than the first; see the tab listener.
                if (selectPosition > 0) return;
                index = 1;
                mIv1.setVisibility(View.VISIBLE);
                mIv2.setVisibility(View.INVISIBLE);
                mFlyDialog.setVisibility(View.GONE);
                mIvPull.setImageResource(R.mipmap.icon_pulldown);
                isShow = false;

                // Puts the first tab back on sort id "0" and reloads it; the other three tabs are
                // unchanged.
                oneProFragment.setId(mTypes[0]);
                oneProFragment.initData();
                break;
            case R.id.mLayTime2:
                if (selectPosition > 0) return;
                index = 2;
                mIv1.setVisibility(View.INVISIBLE);
                mIv2.setVisibility(View.VISIBLE);
                mFlyDialog.setVisibility(View.GONE);
                mIvPull.setImageResource(R.mipmap.icon_pulldown);
                isShow = false;
                // Switches the first tab to sort id "4", which no tab has at start, then reloads
                // only that tab.
                oneProFragment.setId(mTypes[4]);
                oneProFragment.initData();
                break;
            case R.id.mIvSearch:
                // Enters search mode: the search box and cancel text replace the title and search
                // icon.
                mEtSearch.setVisibility(View.VISIBLE);
                mTvCancle.setVisibility(View.VISIBLE);
                mLayTitle.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.GONE);
                break;
            case R.id.mTvCancle:
                mEtSearch.setVisibility(View.GONE);
                mTvCancle.setVisibility(View.GONE);
                mLayTitle.setVisibility(View.VISIBLE);
                mIvSearch.setVisibility(View.VISIBLE);
                // Leaving search clears the box and keyword, then reloads all four tabs unfiltered
                // from page 1.
                mEtSearch.setText("");
                keyword = "";
                oneProFragment.setkeyword(keyword);
                twoProFragment.setkeyword(keyword);
                threeProFragment.setkeyword(keyword);
                fourProFragment.setkeyword(keyword);
                oneProFragment.initData();
                twoProFragment.initData();
                threeProFragment.initData();
                fourProFragment.initData();
                break;
        }
    }

    /**
     * 关注板块
     */
    private void addCategoryFollow(Context context, String category_id) {
        // Sends the user id and board id to the addCategoryFollow method; the server's reply
        // decides the new follow state.
        List<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("app_user_id", PreferencesManager.getInstance().getAppUserID()));
        param.add(new BasicNameValuePair("category_id", category_id));
        BaseHandler<PlateEntity> handler = new BaseHandler<>(context, App.WsMethod.addCategoryFollow, param, PlateEntity.class);
        handler.setOnPushDataListener(new BaseHandler.OnPushDataListener<PlateEntity>() {
            @Override
            public void onPushDataEvent(PlateEntity data, String errCode) {
                // The button takes the state the server returns, with the same three-way styling
                // as initData.
                is_follow = data.getIs_follow();
                mTvFollow.setText(is_follow.equals("1") ? "已关注" : "+关注");
                mTvFollow.setTextColor(is_follow.equals("1") ? getResources().getColor(R.color.cAAA) : getResources().getColor(R.color.c_333));
                mTvFollow.setBackgroundResource(is_follow.equals("1") ? R.drawable.concern_bg2 : R.drawable.concern_bg1);
                // Tells the calling screen that the follow state may have changed.
                setResult(RESULT_OK);
            }

            @Override
            public void onPushError(String errMsg, String errCode) {
                // On failure the server's message is shown and is_follow and the button stay as
                // they were.
                ToastUtil.showShortToast(errMsg);
            }
        });
        handler.Start();
    }
}
