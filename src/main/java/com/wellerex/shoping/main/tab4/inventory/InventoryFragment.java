/*
 * Shows the remaining-stock list as a two-column paged grid fed by
 * InventoryPresenter.getMyStoreList. initData turns on the refreshing state and calls onRefresh,
 * which resets to page 1. On success the rows are replaced if refreshing is still on; otherwise
 * they are appended and the load-more state is closed. onLoadMoreRequested moves pageno forward
 * until it reaches the server's pageTotal, and getListFailure either rolls back a failed later
 * page or empties the list. The keyword set by the hosting activity goes with every request.
 */
package com.wellerex.shoping.main.tab4.inventory;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.main.tab4.adapter.InventoryAdapter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class InventoryFragment extends BaseMVPFragment<InventoryPresenter, InventoryModel> implements InventoryContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private TextView mTvName;
    private TextView mTvNum;
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefresh;
    private InventoryAdapter mAdapter;


    /**
     * Current page, 1-based. Only load-more raises it, and each online refresh resets it to 1.
     */
    private int pageno = 1;
    /**
     * Page count from the last successful response. It starts at 1, so a load-more before any data
     * arrives ends at once.
     */
    private int pageTotal = 1;
    private String mKeyword = "";
    private View mView;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_inventory, null);
        return mView;
    }


    @Override
    protected void initView() {
        mTvName = getViewById(mView, R.id.mTvName);
        mTvNum = getViewById(mView, R.id.mTvNum);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);

        //设置刷新时动画的颜色，可以设置4个
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));

        mAdapter = new InventoryAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The sold tab uses the same layout and adapter with a different state value and label.
        mAdapter.setstate("0");
        mTvName.setText("剩余卡：");
    }

    @Override
    public void initListeners() {

    }




    @Override
    public void initData() {
        // Turning refreshing on first is what makes the response replace the rows instead of
        // appending them.
        mSwipeRefresh.setRefreshing(true);
        this.onRefresh();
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
            // Offline: no request is made, pageno is left unchanged, and the no-network layout
            // replaces the list.
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView,R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reached both when the fragment is shown and from the activity's tab selection; either
        // way the list reloads from page 1.
        if(!hidden){
            initData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, pages 2 and 3 are fetched in turn, and at pageno 3 the
        // adapter is told there is no more data.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        mPresenter.getMyStoreList(mActivity, mKeyword, pageno + "");
    }

    @Override
    public void getMyStoreList(List<RealNameEntity> list, int pageTotal, int count) {
        mTvNum.setText(count+"张");
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        // Stored before the branch so the next load-more compares against the latest total.
        this.pageTotal = pageTotal;
        // The refreshing flag is what separates a page-1 reload from a load-more response.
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
    public void getTAuthenticationList(List<RealNameEntity> list, int pageTotal, int count) {

    }

    @Override
    public void getListFailure() {
        // Example: if page 2 fails during load-more, pageno drops back to 1, so a retry asks for
        // page 2 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // A failed later page returns above; any other failure empties the whole list and shows
        // the no-data layout.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }



    /**
     * Takes effect on the next request and does not reload by itself.
     */
    public void setkeyword(String key) {
        mKeyword = key;
    }



}
