/*
 * Shows one paged coupon list, filtered by the status given through setId. Refresh resets to page
 * 1 and load-more asks the presenter for the next page. The callbacks use the swipe spinner state
 * to decide whether to replace or append rows, and they switch the list, no-data and no-connection
 * layouts. pageno, pageTotal and status are shared by all request paths.
 */
package com.wellerex.shoping.main.tab4.discount;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.DiscountEntity;
import com.wellerex.shoping.main.tab4.adapter.DiscountAdapter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class DiscountFragment extends BaseMVPFragment<DiscountPresenter,DiscountModel> implements DiscountContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private DiscountAdapter mAdapter;
    /**
     * status stays empty, and is sent as an empty string, if setId is never called before loading.
     */
    private String status="";
    private int pageno=1,pageTotal=1;

    @Override
    public View loadXml(LayoutInflater inflater) {mView=inflater.inflate(R.layout.fragment_num, null);return mView;}

    @Override
    protected void initView() {
        mRecyclerView= getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh= getViewById(mView,R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter=new DiscountAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        //增加上拉加载
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    /**
     * The spinner is set before onRefresh because the callbacks read isRefreshing() to recognise a
     * page-1 reply.
     */
    @Override
    protected void initData() {mSwipeRefresh.setRefreshing(true);onRefresh();}

    /**
     * The adapter only receives this status on a page-1 reply.
     */
    public void setId(String s){status=s;}

    @Override
    public void initListeners() {}

    @Override
    public void onClick(View view) {}

    @Override
    public void onRefresh() {
        // Without a connection no request is sent. The list and no-data layouts are hidden and the
        // no-connection layout is shown.
        if(UtilHelper.IsHaveInternet(mActivity)){
            pageno=1;
            initList();
        }else{
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: page 1 reports 2 pages, so one load-more fetches page 2, and the next one finds
        // 2 >= 2 and marks loading as ended.
        if(pageno>=pageTotal)mAdapter.loadMoreEnd();
        else{pageno++;initList();}
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * 初始化
     */
    private void initList(){
        // The amount filter is always empty here; only status and the page vary.
        mPresenter.getCouponList(mActivity,status,"",pageno+"");
    }

    @Override
    public void getCouponList(List<DiscountEntity> data, int page) {
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        // Every reply resets pageTotal, so the load-more limit follows the latest page count.
        pageTotal=page;
        // A spinning refresh means page 1: the rows are replaced, the adapter gets the current
        // status and load-more is re-enabled. Otherwise the rows are appended.
        if(mSwipeRefresh.isRefreshing()){
            mAdapter.setStatus(status);
            mAdapter.setNewData(data);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }else{
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * A failed later page only fails load-more; any other failure drops all loaded rows and shows
     * the no-data layout.
     */
    @Override
    public void getListFailure() {
        // A failed later page steps pageno back, so the next load-more retries it, and the rows
        // already shown stay.
        if(!mSwipeRefresh.isRefreshing()&&pageno>1){
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // Dropping the rows keeps a failed refresh from showing stale coupons behind the no-data
        // layout.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();//设置加载失败状态
        showNodata(0);
    }
}
