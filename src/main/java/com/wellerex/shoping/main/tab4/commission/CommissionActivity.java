/*
 * Shows one paged list of commission records together with a total amount. Pull-to-refresh goes
 * back to page 1, and scrolling to the end asks the presenter for the next page. The presenter
 * calls back into getMyCommissionList or getListFailure, and both decide between first-page and
 * later-page handling by whether the swipe spinner is still spinning. pageno and pageTotal are
 * shared by the refresh, load-more and failure paths.
 */
package com.wellerex.shoping.main.tab4.commission;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CommissionEntity;
import com.wellerex.shoping.main.tab4.adapter.CommissionAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CommissionActivity extends BaseMVPActivity<CommissionPresenter,CommissionModel>
        implements CommissionContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private CommissionAdapter mAdapter;
    /**
     * pageno is the last page requested and pageTotal is the page count from the last successful
     * reply. Both start at 1, so load-more ends at once until a reply arrives.
     */
    private int pageno=1,pageTotal=1;

    @Override
    public void setContentView() {setContentView(R.layout.activity_tab4_point);}

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("我的佣金");
        ((TextView)getView(R.id.mTvTotal)).setText("佣金总额：");
        mSwipeRefresh= getView(R.id.mSwipeRefresh);
        mRecyclerView= getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter=new CommissionAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The spinner must be on before initData calls onRefresh, because the callbacks read
        // isRefreshing() to know that a reply belongs to page 1.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initData() {onRefresh();}

    @Override
    public void initListeners() {}

    @Override
    public void onClick(View view) {if(view.getId()==R.id.mIvTitleBack)finish();}

    @Override
    public void onRefresh() {
        // Without a connection no request is sent. Rows already shown stay and a toast appears; an
        // empty list instead hides the RecyclerView.
        if(checkedWifi()){
            pageno=1;
            initList();
        }else{
            mSwipeRefresh.setRefreshing(false);
            if(mAdapter.getData().size()>0){
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }else mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is switched off while the next page is chosen and requested, then
        // switched back on.
        mSwipeRefresh.setEnabled(false);
        // Example: page 1 reports 3 pages, so load-more requests pages 2 and 3. The next request
        // finds pageno 3 >= 3 and marks loading as ended.
        if(pageno>=pageTotal)mAdapter.loadMoreEnd();
        else{pageno++;initList();}
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * 初始化
     */
    private void initList(){
        mPresenter.getMyCommissionList(mContext,pageno+"");
    }

    @Override
    public void getMyCommissionList(List<CommissionEntity.DatalistBean> datalist, int page, String totalAmount) {
        ((TextView)getView(R.id.mTvNums)).setText(totalAmount+"元");
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        // The page count comes from every reply, so a later page can move the point where
        // load-more stops.
        pageTotal=page;
        // A spinning refresh marks a page-1 reply, which replaces all rows and re-enables
        // load-more. Otherwise the rows belong to a later page and are appended.
        if(mSwipeRefresh.isRefreshing()){
            mAdapter.setNewData(datalist);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }else{
            mAdapter.addData(datalist);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * A failed later page only fails load-more; any other failure clears every row and shows a
     * total of 0.00.
     */
    @Override
    public void getListFailure() {
        // When a later page fails, pageno steps back, so the next load-more retries that same page
        // and the rows already shown are kept.
        if(!mSwipeRefresh.isRefreshing()&&pageno>1){
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        ((TextView)getView(R.id.mTvNums)).setText("0.00元");
        // Clearing the adapter here means a failed refresh leaves no stale rows from an earlier
        // load.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();//设置加载失败状态
        showNodata(0);

    }
}
