/*
 * Shows the user's after-sale records as a paged list with pull-to-refresh and load-more. Every
 * load passes the current page number to the presenter, and the answer comes back to
 * saleReturnList, which replaces or appends rows, or to getListFaiture. Whether a page replaces or
 * appends is decided by whether the refresh spinner is showing, so any caller wanting a fresh
 * first page turns it on before onRefresh. pageno and pageTotal are shared by the refresh,
 * load-more and result paths.
 */
package com.wellerex.shoping.main.tab4.order.afterSale;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.main.tab4.adapter.AfterSaleAdapter;
import com.wellerex.shoping.main.tab4.order.OrderActivity;
import com.wellerex.shoping.main.tab4.order.productOrderDetails.ProductOrderDetailsActivitys;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class AfterSaleFragment extends BaseMVPFragment<AfterSalePresenter, AfterSaleModel> implements
        AfterSaleContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,View.OnClickListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private AfterSaleAdapter mAdapter;

    /**
     * Page last requested, starting at 1; it is sent as a string and stepped back by one when a
     * load-more fails.
     */
    private int pageno = 1;
    /**
     * Page count from the last successful response; load-more stops once pageno reaches it.
     */
    private int pageTotal = 1;
    private int selectPosition;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_order, null);
        return mView;
    }

    @Override
    protected void initView() {
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new AfterSaleAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN); // 设置动画效果
    }


    @Override
    public void initListeners() {
        getViewById(mView, R.id.btnReload).setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SaleReturnEntity entity = (SaleReturnEntity) adapter.getItem(position);
                selectPosition = position;
                int id = view.getId();
                if (id == R.id.mLayout) {
                    // Tapping a row's mLayout opens the details for that row's order id; request
                    // code 1001 is the one onActivityResult checks.
                    startActivityForResult(
                            new Intent(mActivity, ProductOrderDetailsActivitys.class).putExtra("id", entity.getOrder_id()),
                            1001);
                }
            }
        });
    }

    @Override
    public void initData() {
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnReload) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }
    private void initList() {
        mPresenter.saleReturnList(mActivity, pageno + "");
    }

    @Override
    public void onRefresh() {
        if (UtilHelper.IsHaveInternet(mActivity)) {
            // A refresh always restarts at page 1; with no connection the list is hidden and the
            // no-network layout shown instead.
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
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while the page counter changes and the next request is issued.
        // With pageTotal 3 and pageno 3 the adapter is told there is no more data; with pageno 2
        // it asks for page 3.
        mSwipeRefresh.setEnabled(false);
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }
    @Override
    public void getListFaiture() {
        // A failed load-more (spinner off, page above 1) keeps the shown rows and steps pageno
        // back, so a failed page 3 leaves pageno at 2 and the next attempt asks for page 3 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Otherwise a first-page load failed, so the rows are cleared and the no-data layout
        // shown.
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the details screen opened from a row returns RESULT_OK, the host reloads its data;
        // the cast requires this fragment to sit in an OrderActivity.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            ((OrderActivity) mActivity).getNewData(false);
        }
    }


    @Override
    public void saleReturnList(List<SaleReturnEntity> entities, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        this.pageTotal = pageTotal;
        stopLoading();
        // A showing spinner means this page answers a refresh, so it replaces the rows and
        // re-enables load-more; otherwise it is a load-more page added to the end.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(entities);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(entities);
            mAdapter.loadMoreComplete();
        }

    }
}
