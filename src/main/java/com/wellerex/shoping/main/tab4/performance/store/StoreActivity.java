/*
 * Shows a paged, searchable list of stores with a store count, loaded through StorePresenter. A
 * refresh sets pageno to 1, load-more raises it, and both call initList; the reply lands in
 * getMySalesShopList or getListFailure. Those callbacks treat a running refresh indicator as a
 * first-page reload and anything else as an appended page, so the indicator is turned on before
 * every reload. The keyword field is sent with all requests, so a search filter persists across
 * pages until it is cancelled.
 */
package com.wellerex.shoping.main.tab4.performance.store;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RecStoreEntity;
import com.wellerex.shoping.main.tab4.adapter.StoreAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 门店
 */

public class StoreActivity extends BaseMVPActivity<StorePresenter, StoreModel> implements StoreContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView mTvNums;
    private TextView mTvTotal;
    private ImageView mIvSearch;
    private TextView mTvTitle;
    private TextView mTvCancle;
    private ClearEditText mEtSearch;
    private StoreAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Page last requested; it is lowered again when an appended page fails.
     */
    private int pageno = 1;
    /**
     * Page count from the last reply; load-more ends once pageno reaches it.
     */
    private int pageTotal = 1;
    /**
     * Search text sent with each request; empty means no filter.
     */
    private String keyword = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_store);
    }

    @Override
    public void initViews() {
        mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("门店");
        mEtSearch = getView(R.id.mEtSearch);
        mTvCancle = getView(R.id.mTvCancle);
        mIvSearch = getView(R.id.mIvSearch);
        mTvNums = getView(R.id.mTvNums);
        mTvTotal = getView(R.id.mTvTotal);
        mTvTotal.setText("发展门店：");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter = new StoreAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Turned on here because initData calls onRefresh directly; without it the first page
        // would be appended instead of replacing the list.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; returning false means the event is not
                // marked as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = mEtSearch.getText().toString();
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvCancle:
                mEtSearch.setVisibility(View.GONE);
                mTvCancle.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mIvSearch.setVisibility(View.VISIBLE);
                mEtSearch.setText("");
                // Clears the filter and reloads the list without it.
                keyword = "";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mIvSearch:
                mEtSearch.setVisibility(View.VISIBLE);
                mTvCancle.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (checkedWifi()) {
            // A refresh always restarts from the first page.
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            // Without a connection, rows already shown are kept and a toast is shown; if there are
            // none, the empty list is hidden.
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void initList() {
        // pageno is sent as text, so 3 becomes "3".
        mPresenter.getMySalesShopList(mContext, keyword, pageno + "");
    }

    @Override
    public void getMySalesShopList(List<RecStoreEntity.DatalistBean> datalist, int pt, String count) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvNums.setText(count + "家");
        // Kept so the next onLoadMoreRequested can compare against it.
        pageTotal = pt;
        // Refreshing means page 1 was asked for, so its rows replace the list and load-more is
        // re-enabled; otherwise the page is appended and the footer is closed.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(datalist);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(datalist);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed append rolls pageno back, for example from 2 to 1, so a retry asks for page 2
        // again; rows already shown stay.
        if (!mSwipeRefresh.isRefreshing()) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed reload zeroes the count, empties the list and shows the no-data view.
        mTvNums.setText("0家");
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // With pageTotal 4, pageno 4 shows the end footer; pageno 3 becomes 4 and that page is
        // fetched.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }
}
