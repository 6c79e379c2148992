/*
 * Shows the news list as pages with pull-to-refresh and load-more. A refresh or load-more sets
 * pageno and calls initList, which asks the presenter for that page; the reply returns through
 * getTNewsList or, on error, getListFailure. The swipe spinner's state at reply time decides
 * whether rows are replaced or appended, so pageno, PageTotal and the spinner must stay in step.
 */
package com.wellerex.shoping.main.tab1.information;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InformationEntity;
import com.wellerex.shoping.main.tab1.adapter.InformationAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * { 资讯 Presenter } { Model } { 接口 }
 */
public class InformationActivity extends BaseMVPActivity<InformationPresenter, InformationModel> implements InformationContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * { 控件 }
     */
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;

    private InformationAdapter mAdapter;

    /**
     * 1-based page last requested; reset by refresh, raised by load-more, lowered when that page
     * fails.
     */
    private int pageno = 1;
    /**
     * Page count from the last successful reply; the initial 1 makes an early load-more end
     * immediately.
     */
    private int PageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_information);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("资讯");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        mAdapter = new InformationAdapter(null);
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
        // Works with the spinner turned on in initViews, so the first reply replaces the empty
        // list instead of being appended.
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

    //下拉刷新调用
    @Override
    public void onRefresh() {
        // With checkedWifi() false no request is sent; the toast shows only when rows are already
        // on screen.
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
        // Pull-to-refresh stays off while this method decides, so a refresh cannot start in the
        // middle of the page change.
        mSwipeRefresh.setEnabled(false);// 禁用刷新
        // Example: with PageTotal 2, the first call requests page 2 and the second finds 2 >= 2
        // and shows the end footer.
        if (pageno >= PageTotal)//最后一页
            mAdapter.loadMoreEnd(); // 如果已经到最后一页了，则关闭
        else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * { 资讯列表 }
     */
    @Override
    public void getTNewsList(List<InformationEntity> list, int PageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        this.PageTotal = PageTotal;

        // A spinning refresh means this reply is page 1: replace the rows and allow load-more
        // again; otherwise add the page to the end.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list); //刷新
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);//加载更多
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed later page only fails load-more; any other failure clears the list and shows
        // the empty view.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            // Steps back from the failed page so the next load-more retries it; e.g. a failed page
            // 3 leaves pageno at 2.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    /**
     * { 列表查询 }
     */
    private void initList(){
        mPresenter.getTNewsList(mContext, pageno+"");
    }
}
