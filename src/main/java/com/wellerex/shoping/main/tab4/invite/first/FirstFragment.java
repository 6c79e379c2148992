/*
 * Shows first-level invites with pull-to-refresh and page-by-page loading. pageno and pageTotal
 * hold the paging state. onRefresh resets the page to 1, onLoadMoreRequested moves it forward, and
 * both end in initList. getInviteList replaces the list when the refresh spinner is showing and
 * appends to it otherwise. getListFailure rolls the page back after a failed load-more and shows
 * the empty state in every other case.
 */
package com.wellerex.shoping.main.tab4.invite.first;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InviteEntity;
import com.wellerex.shoping.main.tab4.adapter.InviteAdapter;
import com.wellerex.shoping.main.tab4.invite.InviteActivity;
import com.wellerex.shoping.main.tab4.invite.InviteContract;
import com.wellerex.shoping.main.tab4.invite.InviteModel;
import com.wellerex.shoping.main.tab4.invite.InvitePresenter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

/**
 * 一级邀请列表
 */

public class FirstFragment extends BaseMVPFragment<InvitePresenter, InviteModel>
        implements InviteContract.View,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private InviteAdapter mAdapter;

    /**
     * pageno is the last page requested, counted from 1. pageTotal starts at 1, so load-more ends
     * at once until a response sets the real total.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_num, null);
        return mView;
    }

    @Override
    protected void initView() {
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);

        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        mAdapter = new InviteAdapter(null);
        mAdapter.setLeft(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Turning the spinner on before initData's first load makes the first result replace the
        // list rather than append to it.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getInviteList(InviteEntity inviteEntity, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);

        ((InviteActivity) getActivity()).setNum1(String.valueOf(inviteEntity.getPage().getTr()));

        this.pageTotal = pageTotal;
        stopLoading();
        // The spinner state tells a refresh from a load-more. A refresh replaces the list and
        // turns load-more back on, while a load-more appends and ends the load-more state.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(inviteEntity.getDatalist());
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(inviteEntity.getDatalist());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure(String invite_type) {
        // A failed load-more keeps the list already shown. Rolling back pageno means the retry
        // asks for the same page; for example a failure on page 3 leaves pageno at 2.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            --pageno;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        ((InviteActivity) getActivity()).setNum1("0");

        mRecyclerView.setVisibility(View.GONE);
        // On any other failure the list is cleared, load-more is marked failed and the header
        // count is reset to 0.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        // With no network, pageno stays as it was, the spinner stops and the no-network layout
        // replaces the list.
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Refresh is switched off while this method runs and switched back on at its end, whatever
        // the request does.
        mSwipeRefresh.setEnabled(false);

        // For example, with pageTotal 3 a call at page 3 ends load-more, and a call at page 2 asks
        // for page 3.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            ++pageno;
            initList();
        }

        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // "1" selects first-level invites, and the page number is sent as a string.
        mPresenter.getInviteList(mActivity, "1", "" + pageno);
    }
}
