/*
 * Shows the user's achievement records in a two-column staggered list with pull-to-refresh and
 * paged load-more. Both refresh and load-more go through initList to the presenter, and results
 * come back to getMyAchievement or getListFailure. A result replaces the list or is appended to it
 * depending on whether the swipe spinner is showing. Turning the spinner on before a request is
 * therefore what marks that request as a refresh.
 */
package com.wellerex.shoping.main.tab4.performance;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PerformanceEntity;
import com.wellerex.shoping.main.tab4.adapter.PerformanceAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 我的业绩
 */
public class PerformanceActivity extends BaseMVPActivity<PerformancePresenter, PerformanceModel> implements PerformanceContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private PerformanceAdapter mAdapter;
    /**
     * Pages are 1-based. pageTotal starts at 1, so a load-more request ends at once until the
     * first response sets the real count.
     */
    private int pageno = 1, pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_performance);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("我的业绩");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        mAdapter = new PerformanceAdapter(null);
        //设置为瀑布流结构
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        //设置加载更多方法
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //设置加载动画
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // The spinner is turned on here so that the first response counts as a refresh, because
        // getMyAchievement checks isRefreshing().
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View arg0) {
        // Only the title back button is handled; any other id does nothing.
        switch (arg0.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
        }

    }

    @Override
    public void getMyAchievement(List<PerformanceEntity> list, int totalPage) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        // Every response overwrites pageTotal, so each page can change the limit that
        // onLoadMoreRequested checks against.
        pageTotal = totalPage;
        if (mSwipeRefresh.isRefreshing()) {
            //如果为刷新操作则替换数据
            mAdapter.setNewData(list);
            //刷新操作完成就停止动画
            mSwipeRefresh.setRefreshing(false);
            //下拉刷新可以加载更多
            mAdapter.setEnableLoadMore(true);
        } else {
            //如果不是刷新操作则添加数据
            mAdapter.addData(list);
            //加载更多完成调用此代码
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed load-more only fails the footer; a failed refresh clears the list and shows the
        // no-data view.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            // Stepping back undoes the increment made in onLoadMoreRequested. For example, if the
            // request for page 3 fails, pageno returns to 2 and the next load-more asks for page 3
            // again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        //下拉刷新调用此代码
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            // With no connection, existing rows are kept and a toast is shown; if the list is
            // empty, the list is hidden instead.
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        //加载更多时禁止下拉刷新
        mSwipeRefresh.setEnabled(false);
        //上拉加载更多调用此代码
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * 获取数据
     */
    private void initList() {
        // The page number is sent as a string, and the page size is fixed in the model.
        mPresenter.getMyAchievement(mContext, pageno + "");
    }

}
