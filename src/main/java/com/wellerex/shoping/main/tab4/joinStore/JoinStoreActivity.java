/*
 * Lists shops page by page for the store-joining screen and opens the detail and add-store screens
 * from its rows. onRefresh and onLoadMoreRequested set pageno and call initList, which asks
 * JoinStorePresenter for that page. The presenter answers through getTShopList or getListFailure.
 * The swipe indicator's refreshing state decides whether a reply replaces or appends rows, so each
 * refresh path turns it on first. An OK result from the add-store screen under request 1001
 * reloads the list from page 1.
 */
package com.wellerex.shoping.main.tab4.joinStore;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ShopEntity;
import com.wellerex.shoping.main.tab4.adapter.JoinStoreAdapter;
import com.wellerex.shoping.main.tab4.joinStore.addStore.addStore1.AddStore1Activity;
import com.wellerex.shoping.main.tab4.joinStore.details.StoreDetailsActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class JoinStoreActivity extends BaseMVPActivity<JoinStorePresenter, JoinStoreModel> implements JoinStoreContract.View, View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private JoinStoreAdapter mAdapter;
    /**
     * Page last requested, counted from 1. pageTotal is the page count from the last successful
     * reply.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_join_store);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("门店加盟");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter = new JoinStoreAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Spinning from the start makes the first reply, requested from initData, replace the
        // empty adapter's data instead of appending to it.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {
        // The clicked view's row gives the ShopEntity by position. The row layout opens the detail
        // screen with the shop id. The approve button opens the first add-store step with that id
        // under request code 1001, so a successful result reloads this list.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopEntity entity = (ShopEntity) adapter.getItem(position);
                switch (view.getId()){
                    case R.id.mLayout:
                        startActivity(new Intent(mContext, StoreDetailsActivity.class).putExtra("id",entity.getId()));
                        break;
                    case R.id.mTvApprove:
                        startActivityForResult(new Intent(mContext, AddStore1Activity.class).putExtra("id",entity.getId()),1001);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAddStore:
                // Opens the add-store flow without the id extra that the approve button sends,
                // under the same request code 1001 so an OK result triggers a reload.
                startActivityForResult(new Intent(mContext, AddStore1Activity.class),1001);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // When checkedWifi fails, rows already shown are kept and a toast reports the network
        // problem, while an empty list is only hidden.
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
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
        mSwipeRefresh.setEnabled(false);
        // With pageTotal 2, page 1 advances to request page 2, and at page 2 the adapter shows its
        // end-of-list footer instead of requesting more.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        mPresenter.getTShopList(mContext, pageno + "");
    }

    @Override
    public void getTShopList(List<ShopEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        this.pageTotal = pageTotal;
        // A spinning indicator marks a refresh reply, which replaces the rows and re-enables
        // load-more. Any other reply is a load-more page, which is appended below the current
        // rows.
        if(mSwipeRefresh.isRefreshing())
        {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed load-more of page 2 or later steps pageno back so that a retry asks for the
        // same page. It leaves the existing rows in place.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Any other failure clears all rows, stops both refresh and load-more, and shows the
        // no-data state.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            // Turning the indicator on before onRefresh makes the reply replace the rows rather
            // than append to the old list.
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }
}
