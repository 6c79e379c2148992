/*
 * Shows the user's point total and a paged list of point records, with pull-to-refresh and
 * load-more. onRefresh resets pageno to 1, and load-more raises it up to pageTotal. Both then go
 * through initList to the presenter, which answers with getMyPointList or getListFailure. Those
 * callbacks tell a fresh first page from an appended page by whether the swipe spinner is still
 * showing. That is why initViews starts the spinner before initData makes the first onRefresh
 * call.
 */
package com.wellerex.shoping.main.tab4.point;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.PointEntity;
import com.wellerex.shoping.main.tab4.adapter.PointAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PointActivity extends BaseMVPActivity<PointPresenter, PointModel> implements PointContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    //适配器
    private PointAdapter mAdapter;
    /**
     * The 1-based page last requested. Load-more raises it before the request, and getListFailure
     * lowers it again if that page fails.
     */
    private int pageno = 1;
    /**
     * Page count tp from the latest reply. It starts at 1, so a load-more before any reply just
     * ends the list.
     */
    private int pageTotal = 1;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_point);
    }

    @Override
    public void initViews() {

        ((TextView) getView(R.id.mTvTitle)).setText("我的积分");
        ((TextView) getView(R.id.mTvTotal)).setText("总积分：");

        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        //设置刷新控件的颜色
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        //配置adapter
        mAdapter = new PointAdapter(null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);

        // Must stay on until the first reply, so that reply replaces the rows instead of being
        // appended.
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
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
            // rather than left blank.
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
        // Example: with tp 3 and pageno 3 the last page is already shown, so the footer ends
        // without a request.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // pageno is sent as a decimal string, e.g. 2 becomes "2".
        mPresenter.getMyPointList(mContext, pageno + "");
    }

    @Override
    public void getMyPointList(List<PointEntity.DatalistBean> list, int tp, String point) {
        ((TextView) getView(R.id.mTvNums)).setText(point + "分");
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        // pageTotal follows every reply, so a changed page count takes effect on the next
        // load-more.
        pageTotal = tp;
        // A spinner still showing means this reply is page 1 from onRefresh, so it replaces the
        // rows and reopens load-more. Otherwise it is a later page appended at the end.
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
     * A failed later page only fails load-more; any other failure clears every row, shows 0
     * points and shows the no-data view.
     */
    @Override
    public void getListFailure() {
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            // Step back so the next load-more asks for the same page again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        ((TextView) getView(R.id.mTvNums)).setText("0分");
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }
}
