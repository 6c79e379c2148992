/*
 * Lists the card-opening records for one shop in a two-column grid with pull-to-refresh and
 * paging. initData shows the refresh spinner and calls onRefresh, which checks the network and
 * asks the presenter for page pageno of the shop set through setId. The presenter answers through
 * getTAuthenticationList or getListFailure. Whether the spinner is showing when an answer arrives
 * decides if the page replaces the list or is appended, and pageno and pageTotal, shared by these
 * methods, decide when load-more stops.
 */
package com.wellerex.shoping.main.tab4.performance.store.storeMessage.cardFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CardEntity;
import com.wellerex.shoping.main.tab4.adapter.CardAdapter;
import com.wellerex.shoping.main.tab4.performance.card.CardContract;
import com.wellerex.shoping.main.tab4.performance.card.CardModel;
import com.wellerex.shoping.main.tab4.performance.card.CardPresenter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

/**
 * 功能：开卡
 */
public class CardFragment extends BaseMVPFragment<CardPresenter, CardModel> implements CardContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mView;
    private RecyclerView mRecyclerView;
    private CardAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvTotal, mTvNums;
    private int pageno = 1;
    private int pageTotal = 1;
    private String mshop_id = "";

    @Override
    public View loadXml(LayoutInflater inflater) {
        // The root view is kept because initView and every callback look up child views inside it,
        // so loadXml has to run before them.
        mView = inflater.inflate(R.layout.fragment_card, null);
        return mView;
    }

    @Override
    protected void initView() {
        mTvTotal = getViewById(mView, R.id.mTvTotal);
        mTvTotal.setText("总开卡：");
        mTvNums = getViewById(mView, R.id.mTvNums);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new CardAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);//条目进入动画
    }

    @Override
    public void initData() {
        // The spinner must be on before the request, because the response handler treats a showing
        // spinner as a refresh and replaces the list with page 1.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno = 1;
            initList();
        } else {
            // Offline, the no-network layout replaces the list and no request is sent, so pageno
            // keeps its old value.
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void getTAuthenticationList(List<CardEntity.DatalistBean> datalist, int tp, String sums) {
        mTvNums.setText(sums + "张");
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        pageTotal = tp;
        // For example, on the first load the spinner is on, so page 1 replaces the data and
        // load-more is re-enabled; scrolling to the end then fetches page 2, which arrives with
        // the spinner off and is appended.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(datalist);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(datalist);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed later page rolls pageno back (for example from 3 to 2), so the next load-more
        // asks for page 3 again; any other failure empties the list and shows the no-data layout.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // With tp = 3, pageno goes from 1 to 2 to 3, after which the footer is ended instead of
        // sending a request; before any response pageTotal is 1, so no further page is asked for.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // The page number is sent as a string; mshop_id stays empty unless setId ran first.
        mPresenter.getTAuthenticationList(mActivity, "1", mshop_id, "", pageno + "");
    }

    public void setId(String shop_id) {
        mshop_id = shop_id;
    }
}
