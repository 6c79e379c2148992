/*
 * Shows the user's invitations as two pages in a NoScrollViewPager, with a full-screen popup for
 * sharing an invite. The pages change only through clicks on the two header layouts. Each click
 * recolours the labels, moves the underline and sets the pager item. initData parses the stored
 * user JSON into a UserEntity, and the share buttons and the popup's QR code read their fields
 * from it. The pages report their totals back through setNum1 and setNum2, which rewrite the
 * header labels; FirstFragment calls setNum1 after each load.
 */
package com.wellerex.shoping.main.tab4.invite;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.main.tab4.invite.first.FirstFragment;
import com.wellerex.shoping.main.tab4.invite.second.SecondFragment;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.widght.NoScrollViewPager;
import com.google.gson.Gson;
import com.muzhi.camerasdk.library.utils.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的邀请
 */

public class InviteActivity extends BaseMVPActivity implements View.OnClickListener {

    /**
     * Holds the id of the selected tab. It starts as the first level, so tapping that tab before
     * any switch changes nothing.
     */
    private int clickId = R.id.mLayOneLevel;

    private TextView mTvOneLevel, mTvTwoLevel;
    private View mViewOneLevel, mViewTwoLevel;

    private List<Fragment> fragmentList;
    private NoScrollViewPager viewPager;
    private PopupWindow mPopupwindow;

    private RelativeLayout popupLayout;
    private UserEntity user;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_invite);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("我的邀请");
        mTvOneLevel = getView(R.id.mTvOneLevel);
        mTvTwoLevel = getView(R.id.mTvTwoLevel);
        mViewOneLevel = getView(R.id.mViewOneLevel);
        mViewTwoLevel = getView(R.id.mViewTwoLevel);

        viewPager = getView(R.id.viewPager);

        fragmentList = new ArrayList<>();
        fragmentList.add(new FirstFragment());
        fragmentList.add(new SecondFragment());

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                return position + "";
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments attached, so switching tabs never
        // recreates a page or repeats its first load.
        viewPager.setOffscreenPageLimit(2);
        // Calls the first page's onHiddenChanged(false) directly, because it is the page on screen
        // at start.
        fragmentList.get(0).onHiddenChanged(false);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // toShare and invitePopupwindow dereference user, so a stored user string must parse
        // before either of them runs.
        user = new Gson().fromJson(
                PreferencesManager.getInstance().getUser(), UserEntity.class);
    }

    @Override
    public void onClick(View view) {
        // Handles the back button, the two tab headers, opening the invite popup, closing it, and
        // the four share targets.
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayOneLevel:
                // Returning early on the selected tab skips restyling and resetting the pager when
                // the same tab is tapped twice.
                if (clickId == R.id.mLayOneLevel) return;
                clickId = R.id.mLayOneLevel;
                mTvOneLevel.setTextColor(getResources().getColor(R.color.c_333));
                mTvTwoLevel.setTextColor(getResources().getColor(R.color.c888));
                mViewOneLevel.setVisibility(View.VISIBLE);
                mViewTwoLevel.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.mLayTwoLevel:
                if (clickId == R.id.mLayTwoLevel) return;
                clickId = R.id.mLayTwoLevel;
                mTvTwoLevel.setTextColor(getResources().getColor(R.color.c_333));
                mTvOneLevel.setTextColor(getResources().getColor(R.color.c888));
                mViewOneLevel.setVisibility(View.INVISIBLE);
                mViewTwoLevel.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.mLayInvite:
                invitePopupwindow(view);
                break;
            case R.id.mIvClose:
                mPopupwindow.dismiss();
                break;
            // Each share target passes the same four user fields to toShare and then closes the
            // popup. Only the SHARE_MEDIA value differs.
            case R.id.mLayWeChat://微信分享
                toShare(SHARE_MEDIA.WEIXIN);
                mPopupwindow.dismiss();
                break;
            case R.id.mLayWeChatS://朋友圈
                toShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                mPopupwindow.dismiss();
                break;
            case R.id.mLayQQ://分享QQ
                toShare(SHARE_MEDIA.QQ);
                mPopupwindow.dismiss();
                break;
            case R.id.mLayQQZone://QQ空间
                toShare(SHARE_MEDIA.QZONE);
                mPopupwindow.dismiss();
                break;
        }
    }

    /**
     * Passes the user's share title, link, text and image to ShareHelper in that order.
     */
    private void toShare(SHARE_MEDIA shareMedia) {
        ShareHelper.openShare(mContext, shareMedia,
                user.getShare_title(),
                user.getShare_url(),
                user.getShare_content(),
                user.getShare_img());
    }

    /**
     * Builds the popup once and keeps it in mPopupwindow. Later calls skip construction and only
     * reload the QR code and show it again.
     */
    private void invitePopupwindow(View parent) {
        if (mPopupwindow == null) {
            popupLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.invite_popupwindow_layout, null, false);
            RelativeLayout childrenLayout = popupLayout.findViewById(R.id.popupwindow);
            // The inner layout is given a half-transparent background, and its click listener
            // closes the popup when the shaded area is tapped.
            childrenLayout.setBackgroundResource(R.color.translucent_50_color);

            childrenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                }
            });
            popupLayout.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupwindow.dismiss();
                }
            });
            // The popup is sized to the full screen and created focusable, so it takes touches and
            // key events while shown.
            mPopupwindow = new PopupWindow(popupLayout,
                    ScreenUtils.getScreenWidth(mContext),
                    ScreenUtils.getScreenHeight(mContext), true);
            // A background drawable lets a PopupWindow close on touches outside it or on back.
            mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Always true by this point. The QR image is loaded on every opening, so it shows the
        // current user's code.
        if (mPopupwindow != null) {
            ImageView mTvShareQrCode = popupLayout.findViewById(R.id.mTvShareQrCode);
            Glide.with(mContext)
                    .load(user.getQrcode())
                    .placeholder(R.mipmap.ic_head)
                    .dontAnimate()
                    .into(mTvShareQrCode);
        }
        // parent only supplies the window token; Gravity.BOTTOM with zero offsets places the
        // full-screen popup over the whole window.
        mPopupwindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        mPopupwindow.update();
    }

    /**
     * Rewrites the first header label with a count; for example "12" gives "一级邀请(12)".
     */
    public void setNum1(String num) {
        mTvOneLevel.setText("一级邀请(" + num + ")");
    }

    public void setNum2(String num) {
        mTvTwoLevel.setText("二级邀请(" + num + ")");
    }
}
