/*
 * Lists the stores the user has invited, with their count, using pull-to-refresh and load-more. It
 * also offers a popup with the user's QR code for inviting more. onRefresh and onLoadMoreRequested
 * set pageno and call initList, which asks the presenter. Replies arrive at getMyInviteShopList or
 * getListFailure, which tell page 1 from a later page by whether the swipe spinner is still
 * showing. initData parses the stored user before the first refresh, and invitePopupwindow builds
 * its popup once and then reuses it.
 */
package com.wellerex.shoping.main.tab4.recstore;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.main.tab4.adapter.RecStoreAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.muzhi.camerasdk.library.utils.ScreenUtils;

import java.util.List;

public class RecStoreActivity extends BaseMVPActivity<RecStorePresenter, RecStoreModel> implements RecStoreContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    //适配器
    private RecStoreAdapter mAdapter;
    /**
     * Page last requested, counted from 1. Load-more raises it before asking, and getListFailure
     * lowers it if that page fails.
     */
    private int pageno = 1;
    /**
     * Page count tp from the latest reply. Starting at 1 makes a load-more before any reply end
     * the list.
     */
    private int pageTotal = 1;
    /**
     * Shows the store count from the last response, or "0家" after a failed reload.
     */
    private TextView mTvNums;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_recstore);
    }

    @Override
    public void initViews() {

        ((TextView) getView(R.id.mTvTitle)).setText("我推荐的门店");
        mTvNums = getView(R.id.mTvNums);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        //设置刷新控件的颜色
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        //配置adapter
        mAdapter = new RecStoreAdapter(null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);

        // Started here so the first reply is taken as page 1 and replaces the rows.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initData() {
        // Parsed once here; invitePopupwindow reads its QR code on every open.
        user = new Gson().fromJson(PreferencesManager.getInstance().getUser(),UserEntity.class);
        onRefresh();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvEditTitle://邀请
                invitePopupwindow(view);
                break;
        }
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
            // Offline: rows already shown are kept with a warning, and an empty list is hidden
            // instead.
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onLoadMoreRequested() {
        //上拉加载
        mSwipeRefresh.setEnabled(false);

        // tp from the response caps pageno. Example: with tp 2, page 2 loads, and the next request
        // shows the end marker.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);

    }

    private void initList() {
        mPresenter.getMyInviteShopList(mContext, pageno + "");
    }

    @Override
    public void getMyInviteShopList(List<RecStoreEntity.DatalistBean> list, int tp, String count) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // count is shown as sent with 家 appended; it is not worked out from the rows loaded.
        mTvNums.setText(count+"家");
        // pageTotal follows every reply, so load-more always checks against the newest page count.
        pageTotal = tp;
        // A spinner still showing marks a page-1 reply, which replaces the rows and reopens
        // load-more. A later page is appended and its footer is completed.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * A failed page-1 reload clears every row and shows the no-data view; a failed next page keeps
     * the rows and lets that page be requested again.
     */
    @Override
    public void getListFailure() {
        if (mSwipeRefresh.isRefreshing()) {
            mTvNums.setText("0家");
            mAdapter.setNewData(null);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.loadMoreFail();
            showNodata(0);
        } else {
            pageno--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Built on first open and kept, so later opens only reload the QR image.
     */
    private PopupWindow mPopupwindow;
    /**
     * Root of the inflated popup, kept so each open can find the QR image view.
     */
    private RelativeLayout popupLayout;//popupwindow
    /**
     * Set in initData from the stored user JSON.
     */
    private UserEntity user;

    private void invitePopupwindow(View v) {
        // First open only: inflate the layout and wire the dismiss handlers.
        if (mPopupwindow == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(this);
            popupLayout = (RelativeLayout) mLayoutInflater.inflate(R.layout.invite_popupwindow_layout, null, false);
            RelativeLayout backgroundView = popupLayout.findViewById(R.id.popupwindow);
            // Tapping the translucent background closes the popup, as does the close icon.
            backgroundView.setBackgroundResource(R.color.translucent_50_color);
            backgroundView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mPopupwindow.dismiss();
                }
            });
            popupLayout.findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mPopupwindow.dismiss();
                }
            });

            // Sized to the whole screen and focusable, so it covers the activity and takes key
            // input.
            mPopupwindow = new PopupWindow(popupLayout, ScreenUtils.getScreenWidth(mContext), ScreenUtils.getScreenHeight(mContext), true);
            mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        }
        if (mPopupwindow != null) {
            ImageView ivQrcode = popupLayout.findViewById(R.id.mTvShareQrCode);
            // The QR image is reloaded on every open, with the head icon shown until it arrives.
            // dontAnimate skips Glide's transition.
            Glide.with(mContext).load(user.getQrcode()).placeholder(R.mipmap.ic_head).dontAnimate().into(ivQrcode);
        }
        // Anchored to the clicked view's window at the bottom; at full-screen size it covers the
        // screen.
        mPopupwindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        mPopupwindow.update();
    }


}
