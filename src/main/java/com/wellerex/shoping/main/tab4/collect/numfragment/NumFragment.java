/*
 * Shows a paged, pull-to-refresh list of followed numbers. A refresh resets the page to 1, and
 * scrolling to the end asks the presenter for the next page. The presenter answers through
 * getTVipNumberList or getListFaiture. Whether a reply replaces or appends rows depends on whether
 * the swipe indicator is still spinning, so the indicator also serves as the
 * refresh-versus-load-more flag. pageno and pageTotal are shared between the request path and the
 * reply path.
 */
package com.wellerex.shoping.main.tab4.collect.numfragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.main.tab1.adapter.NumberAdapter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class NumFragment extends BaseMVPFragment<NumPresenter, NumModel> implements NumContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;

    private SwipeRefreshLayout mSwipeRefresh;

    private RecyclerView mRecyclerView;

    private NumberAdapter mAdapter;

    /**
     * Page last requested, counted from 1; raised before a load-more request and lowered again if
     * that request fails.
     */
    private int pageno=1;

    /**
     * Page count from the last reply; load-more stops once pageno reaches it.
     */
    private int pageTotal=1;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_num, null);
        return mView;
    }

    @Override
    protected void initView() {
        mSwipeRefresh= getViewById(mView,R.id.mSwipeRefresh);
        mRecyclerView= getViewById(mView,R.id.mRecyclerView);


        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter=new NumberAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Starts the indicator so that the first reply, requested from initData, counts as a
        // refresh and replaces the rows.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // When offline no request is made; the no-network layout is shown and the indicator is
        // stopped.
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno=1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView,R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, pageno 3 ends loading, while pageno 2 becomes 3 and requests
        // that page.
        if (pageno>=pageTotal) {
            mAdapter.loadMoreEnd();
        }else{
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }



    private void initList() {
        mPresenter.getTVipNumberList(mActivity,pageno+"");
    }

    @Override
    public void getTVipNumberList(List<NumberEntity> list, int TotalPage) {
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        pageTotal=TotalPage;
        stopLoading();
        // A spinning indicator marks a page-1 reply, so the rows are replaced and load-more is
        // re-enabled; otherwise the page is appended.
        if(mSwipeRefresh.isRefreshing()){
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }else{
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFaiture() {
        if(!mSwipeRefresh.isRefreshing()){
            // Rolls back the page number raised in onLoadMoreRequested, so a retry asks for the
            // same page.
            pageno--;
            stopLoading();
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Only a failed refresh reaches here, so every row is cleared.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }
}
