/*
 * Shows the user's collected products as a paged, pull-to-refresh list and keeps the host
 * CollectActivity's cart count current. Each time the fragment resumes, it starts the indicator
 * and reloads page 1; scrolling to the end requests the next page. Replies arrive through
 * getTProductdigitalList or getListFailure. A spinning indicator marks a page-1 reply, which
 * replaces the rows; any other reply is appended. The host must be a CollectActivity, because it
 * is cast to one to update the count.
 */
package com.wellerex.shoping.main.tab4.collect.shopfragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CollectEntity;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.main.tab4.adapter.CollecAdapter;
import com.wellerex.shoping.main.tab4.collect.CollectActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.utils.PreferencesManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

/**
 * 收藏-商品
 */
public class ShopCollectFragment extends BaseMVPFragment<ShopCollectPresenter, ShopCollectModel> implements ShopCollectContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mView;

    private SwipeRefreshLayout mSwipeRefresh;

    private RecyclerView mRecyclerView;

    private CollecAdapter mAdapter;

    /**
     * Page last requested, counted from 1; raised before a load-more request and lowered if it
     * fails.
     */
    private int pageno = 1;

    /**
     * Page count from the last reply's page info; load-more stops once pageno reaches it.
     */
    private int PageTotal = 1;

    private boolean isFirst;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_num, null);
        return mView;
    }

    @Override
    protected void initView() {
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);


        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter = new CollecAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

    }
    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row's mLayout view opens that product's details with its id under
                // request code 1001; other child views do nothing.
                CollectEntity.DatalistBean datalistBean= (CollectEntity.DatalistBean) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.mLayout:
                        startActivityForResult(new Intent(mActivity, ShopDetailsActivity.class).putExtra("id",datalistBean.getId()),1001);
                        break;

                }
            }
        });

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onResume() {
        ((CollectActivity)getActivity()).setNum(PreferencesManager.getInstance().getCarNum());
        // Reloads from page 1 on every resume, including the return from the details screen. The
        // indicator is started first so that the reply replaces the rows instead of appending to
        // them.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();

        super.onResume();
    }

    /**
     * Loading is driven from onResume instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {
        if (UtilHelper.IsHaveInternet(mActivity)) {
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
        mSwipeRefresh.setEnabled(false);
        // Example: with PageTotal 2, pageno 2 ends loading, while pageno 1 becomes 2 and requests
        // that page.
        if (pageno >= PageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }


    private void initList() {
        mPresenter.getTProductdigitalList(mActivity, pageno + "");
    }

    @Override
    public void getTProductdigitalList(CollectEntity entity) {
        // A null entity is handled like a failed load, so the refresh indicator and load-more stop.
        if (entity != null) {
            isFirst = true;
            // The cart count from the reply is saved to preferences, which onResume reads, and is
            // also shown on the host activity.
            PreferencesManager.getInstance().setCarNum(entity.getUsershoppingcart());
            ((CollectActivity)getActivity()).setNum(entity.getUsershoppingcart());
            mRecyclerView.setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
            // getTp supplies the total page count that stops load-more.
            PageTotal = entity.getPage().getTp();
            stopLoading();
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(entity.getDatalist());
                mSwipeRefresh.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.addData(entity.getDatalist());
                mAdapter.loadMoreComplete();
            }
        } else {
            getListFailure();
        }
    }

    @Override
    public void getListFailure() {
        // Only a load-more failure past page 1 is rolled back here, keeping the current rows; a
        // failed refresh or first page falls through to the empty layout.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        isFirst = true;
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // A failed later page returns above, so only a failed first page clears the list.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }
}
