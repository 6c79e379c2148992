/*
 * Shows one shop's recharge records as a paged list, with a total amount in the header. initData
 * sets the refresh spinner and calls onRefresh, which resets to page 1 and asks RechargePresenter
 * for data. Results come back through getSalesGroupTOrderList, and errors through getListFailure.
 * The spinner's refreshing state decides whether a response replaces the list or is appended to
 * it. pageno and pageTotal track paging across onLoadMoreRequested and these callbacks, and setId
 * supplies the shop id read by each later request.
 */
package com.wellerex.shoping.main.tab4.performance.store.storeMessage.rechargeFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RechargeEntity;
import com.wellerex.shoping.main.tab4.adapter.RechargeAdapter;
import com.wellerex.shoping.main.tab4.performance.recharge.RechargeContract;
import com.wellerex.shoping.main.tab4.performance.recharge.RechargeModel;
import com.wellerex.shoping.main.tab4.performance.recharge.RechargePresenter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

public class RechargeFragment extends BaseMVPFragment<RechargePresenter, RechargeModel>
        implements RechargeContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        View.OnClickListener {
    private View mView;
    private TextView mTvTotal, mTvNums;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RechargeAdapter mAdapter;

    /**
     * Current 1-based page; raised before each load-more request and lowered again when that
     * request fails.
     */
    private int pageno = 1;
    /**
     * Total pages reported by the server in the latest response.
     */
    private int pageTotal = 1;
    /**
     * Shop id included in requests; empty until setId runs.
     */
    private String mshop_id = "";

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_card, null);
        return mView;
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void initView() {
        mTvTotal = getViewById(mView, R.id.mTvTotal);
        mTvTotal.setText("总充值：");
        mTvNums = getViewById(mView, R.id.mTvNums);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RechargeAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    protected void initData() {
        // Marking the spinner as refreshing first makes the success callback treat the result as
        // page 1 and replace the list.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Without a connection nothing is requested; the list is hidden and the no-network layout
        // is shown.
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
    public void getSalesGroupTOrderList(RechargeEntity entity, String count) {
        // Count string from the presenter, shown with a unit suffix.
        mTvNums.setText( count + "元");
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);

        pageTotal = entity.getPage().getTp();
        // Refreshing means page 1, so the list is replaced and load-more is re-enabled; otherwise
        // the page is appended and the load-more footer is reset.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(entity.getDatalist());
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(entity.getDatalist());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed later page rolls pageno back so the next scroll retries the same page. For
        // example, a failure on page 4 returns pageno to 3.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failure during refresh empties the list and switches to the no-data layout.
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
        // With pageno 3 and pageTotal 3 the end footer is shown; with pageno 1 and pageTotal 2,
        // page 2 is requested.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
    }

    private void initList() {
        // Passes fixed "1", the shop id, an empty string and the page as text; the reply comes
        // back later through one of the callbacks.
        mPresenter.getSalesGroupTOrderList(
                mActivity,
                "1",
                mshop_id,
                "",
                pageno + "");
    }

    /**
     * Stores the shop id for the next refresh or load-more.
     */
    public void setId(String shop_id){
        this.mshop_id = shop_id;
    }
}
