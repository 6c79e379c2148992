/*
 * Shows the current user's flow-charge order records as a paged list with pull-to-refresh and
 * load-more. Every request goes through initList, which sends pageno to the presenter; the
 * presenter answers with getTOrderList on success or getListFailure on error. Whether the swipe
 * spinner is still showing decides how a reply is applied: while it spins the reply replaces the
 * list, otherwise it is appended as the next page.
 */
package com.wellerex.shoping.main.tab1.flowCharge.flowRecord;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.main.tab1.adapter.FlowRecordAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * { 流量充值记录 Presenter } { Model } { 接口 }
 */
public class FlowRecordActivity extends BaseMVPActivity<FlowRecordPresenter, FlowRecordModel> implements FlowRecordContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * { 控件 }
     */
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;

    private FlowRecordAdapter mAdapter;

    /**
     * 1-based page last requested; a refresh resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int pageno = 1;
    /**
     * Page count from the latest successful reply; starting at 1 means a load-more before any
     * reply ends at once.
     */
    private int PageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_flow_record);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("流量充值记录");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        mAdapter = new FlowRecordAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        //自动加载数据
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() { }

    @Override
    public void initData() {
        // Relies on the spinner turned on in initViews, so the first reply is taken as a refresh
        // and applied with setNewData.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {//监听方法
            //标题部分
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    /**
     * 获取订单列表
     */
    @Override
    public void getTOrderList(List<ChargeEntity> list, int PageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        this.PageTotal = PageTotal;

        // The spinner is the mode flag: a refresh reply replaces all rows and re-enables
        // load-more, a load-more reply is appended and the footer is marked complete.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list); //刷新
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);//加载更多
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * { 列表查询 }
     */
    private void initList(){
        mPresenter.getTOrderList(mContext, pageno+"");
    }

    @Override
    public void getListFailure() {
        // A failed later page only fails load-more; any other failure clears the whole list and
        // shows the empty view.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            // Undoes the increment from onLoadMoreRequested so the next load-more asks for the
            // same page; e.g. page 2 failing leaves pageno at 1.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    //下拉刷新调用
    @Override
    public void onRefresh() {
        // When checkedWifi() is false nothing is requested; the spinner stops and the toast
        // appears only if rows are already shown, so an empty first load stays silent.
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }
        }
    }

    //加载更多调用
    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);// 禁用刷新
        // Example: after a reply with PageTotal 3, load-more asks for pages 2 and 3, and the next
        // call finds 3 >= 3 and ends instead.
        if (pageno >= PageTotal)//最后一页
            mAdapter.loadMoreEnd(); // 如果已经到最后一页了，则关闭
        else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

}
