/*
 * Lists the phones sold by one shop in a single-column list with pull-to-refresh and paging,
 * reusing the card list layout. initData turns on the refresh spinner and runs onRefresh, which,
 * when online, resets to page 1 and asks the presenter for page pageno of the shop id stored by
 * setId. Results come back through getSalesGroupTOrderList and errors through getListFailure. The
 * spinner's state when a result arrives separates a refresh, which replaces the list, from a
 * load-more, which appends; pageno checked against pageTotal ends paging.
 */
package com.wellerex.shoping.main.tab4.performance.store.storeMessage.mobileFragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.MobileEntity;
import com.wellerex.shoping.main.tab4.adapter.MobileAdapter;
import com.wellerex.shoping.main.tab4.performance.mobile.MobileContract;
import com.wellerex.shoping.main.tab4.performance.mobile.MobileModel;
import com.wellerex.shoping.main.tab4.performance.mobile.MobilePresenter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

/**
 * 功能：手机
 */
public class MobileFragment extends BaseMVPFragment<MobilePresenter, MobileModel> implements MobileContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private View mView;
    private RecyclerView mRecyclerView;
    private MobileAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvTotal, mTvNums;
    private int pageno = 1;
    private int pageTotal = 1;
    private String mshop_id = "";

    @Override
    public View loadXml(LayoutInflater inflater) {
        // Uses the same layout as the card list, which supplies the total label, count, list and
        // empty-state views looked up below.
        mView = inflater.inflate(R.layout.fragment_card, null);
        return mView;
    }

    @Override
    protected void initView() {
        mTvTotal = getViewById(mView, R.id.mTvTotal);
        mTvTotal.setText("总销售手机：");
        mTvNums = getViewById(mView, R.id.mTvNums);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        // One item per row, unlike the two-column grid of the card list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new MobileAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);//条目进入动画
    }

    @Override
    protected void initData() {
        mSwipeRefresh.setRefreshing(true);
        // Calling onRefresh with the spinner showing makes the first result count as a refresh, so
        // it replaces the adapter's initially empty data.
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
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void getSalesGroupTOrderList(MobileEntity response, String sumCount) {
        mTvNums.setText(sumCount + "台");
        // The adapter's type is set to "1" on every result, before any data is handed to it.
        mAdapter.setType("1");
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        // The total page count comes from the response's page info and bounds onLoadMoreRequested;
        // for example, tp = 2 allows one load-more after the first page.
        pageTotal = response.getPage().getTp();
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(response.getDatalist());
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(response.getDatalist());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // Only a failed load-more (spinner off, past page 1) takes this branch: pageno goes back
        // (for example from 2 to 1), and the footer shows a failure so the same page can be
        // retried.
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
        // Refresh is disabled only while this method runs and is re-enabled at its end on both
        // branches.
        mSwipeRefresh.setEnabled(false);
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // Sends the page number as a string along with the stored shop id.
        mPresenter.getSalesGroupTOrderList(mActivity, "1", "1", mshop_id, "", pageno + "");
    }

    public void setId(String shop_id) {
        // The id is read only when a request is built, so a value set after a request has been
        // sent applies from the next one.
        mshop_id = shop_id;
    }


}
