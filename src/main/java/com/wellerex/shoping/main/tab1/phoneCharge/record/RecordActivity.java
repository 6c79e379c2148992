/*
 * Shows the user's phone top-up records as a paged list with pull-to-refresh and load-more.
 * onRefresh resets to page 1, and initList asks the presenter for page pageno. The reply comes
 * back through getTOrderList or getListFailure. Each of them checks whether the refresh spinner is
 * showing to decide whether to replace the list or add to it. pageno and PageTotal are the shared
 * state: every reply updates PageTotal, and load-more stops once pageno reaches it.
 */
package com.wellerex.shoping.main.tab1.phoneCharge.record;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.main.tab1.adapter.RecordAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecordActivity extends BaseMVPActivity<RecordPresenter, RecordModel>
        implements RecordContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private RecordAdapter mAdapter;
    /**
     * 1-based number of the last page asked for; initList sends it to the server as a string.
     */
    private int pageno = 1;//当前页面
    /**
     * Starts at 1, so load-more ends at once until a reply reports the real count: pageno 1 >=
     * PageTotal 1.
     */
    private int PageTotal = 1;//总页数
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_record);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("话费充值记录");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter = new RecordAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        // The spinner is turned on here so the first reply is treated as a refresh; getTOrderList
        // uses isRefreshing to tell a refresh from load-more, and without it page 1 would be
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
    public void onClick(View v) {
        if (v.getId() == R.id.mIvTitleBack)
            finish();
    }


    @Override
    public void onRefresh() {
        // When checkedWifi returns false, the spinner stops and a toast appears only if rows are
        // already shown; an empty list gets no toast.
        if(checkedWifi()){
            pageno = 1;
            initList();
        }else{
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // For example, with PageTotal 3, the next two load-more calls request pages 2 and 3; at
        // pageno 3 the adapter is told no more data exists.
        if (pageno >= PageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        mPresenter.getTOrderList(mContext, pageno + "");
    }

    @Override
    public void getTOrderList(List<ChargeEntity> list, int PageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Every reply replaces PageTotal, so a refresh can change how far load-more goes.
        this.PageTotal = PageTotal;
        // The spinner decides the mode: if it is on, the page replaces the list; if it is off, a
        // load-more page is appended.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);

        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed refresh clears the whole list and shows the no-data view; a failed load-more
        // page keeps the earlier pages so the same page can be retried.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(null);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.loadMoreFail();
            showNodata(0);
        } else {
            // pageno is stepped back by one but never below 1, so the next load-more requests the
            // page that failed.
            if (pageno > 1) pageno--;
            mAdapter.loadMoreFail();
        }
    }
}
