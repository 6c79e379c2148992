/*
 * Shows the sold-stock list in the same paged two-column grid as the remaining-stock tab. Requests
 * go to getTAuthenticationList, and results arrive in the view callback of that name. initData
 * turns on the refreshing state and reloads page 1, and load-more appends pages until pageTotal is
 * reached. On failure a later page is rolled back, and any other failure empties the list. The
 * keyword is supplied by the hosting activity and is sent with each request.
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

public class SoldFragment extends BaseMVPFragment<InventoryPresenter, InventoryModel> implements InventoryContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    private TextView mTvName;
    private TextView mTvNum;
    private RecyclerView mRecyclerView;

    private SwipeRefreshLayout mSwipeRefresh;
    private InventoryAdapter mAdapter;


    /**
     * 1-based page counter. Only load-more advances it, and each online refresh sets it back to 1.
     */
    private int pageno = 1;
    /**
     * Last page count from the server. Its starting value of 1 makes load-more end right away
     * before any data has arrived.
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
        // This state value and the label below are all that set the sold tab's setup apart from
        // the remaining-stock tab's.
        mAdapter.setstate("1");
        mTvName.setText("已售卡：");
    }

    @Override
    public void initListeners() {

    }




    @Override
    public void initData() {
        // The refreshing flag set here makes the next response replace the rows rather than append
        // them.
        mSwipeRefresh.setRefreshing(true);
        this.onRefresh();
    }



    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs for both a real show and the activity's direct call on tab selection, reloading
        // from page 1 each time.
        if(!hidden){
            initData();
        }
    }

    @Override
    public void onRefresh() {
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno = 1;
            initList();
        } else {
            // Without a network no request is sent, and the no-network layout is shown in place of
            // the list.
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView,R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: pageTotal 2 allows one fetch of page 2; the next request sees pageno 2 and ends
        // loading.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        // Sends the sold-stock request, not getMyStoreList, so only getTAuthenticationList below
        // receives data.
        mPresenter.getTAuthenticationList(mActivity, mKeyword, pageno + "");
    }

    @Override
    public void getMyStoreList(List<RealNameEntity> list, int pageTotal, int count) {

    }

    @Override
    public void getTAuthenticationList(List<RealNameEntity> list, int pageTotal, int count) {

        mTvNum.setText(count+"张");
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        // Saved before choosing between replace and append, so the next load-more uses this total.
        this.pageTotal = pageTotal;
        // A page-1 reload still has refreshing on here; a load-more response does not.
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
        // Example: a failed load of page 3 puts pageno back to 2, so the next load-more asks for
        // page 3 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // A failed later page returns above; any other failure clears every row and shows the
        // no-data layout.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    /**
     * Only stored; the new keyword is used on the next refresh or load-more.
     */
    public void setkeyword(String key) {
        mKeyword = key;
    }

}
