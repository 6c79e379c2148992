/*
 * Shows a paged, searchable list of recharge records with a running total, loaded through
 * RechargePresenter. onRefresh resets to page 1 and onLoadMoreRequested moves to the next page,
 * and both call initList. The reply comes back in getSalesGroupTOrderList or getListFailure. Those
 * callbacks treat a running refresh indicator as a first-page reload and anything else as an
 * appended page, so every reload path turns the indicator on before calling onRefresh. The keyword
 * field is sent with every request, so a search filter stays in effect while paging until it is
 * cancelled.
 */
package com.wellerex.shoping.main.tab4.performance.recharge;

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
import com.wellerex.shoping.entity.RechargeEntity;
import com.wellerex.shoping.main.tab4.adapter.RechargeAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 充值
 */

public class RechargeActivity extends BaseMVPActivity<RechargePresenter, RechargeModel> implements RechargeContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private TextView mTvNums;
    private ImageView mIvSearch;
    private TextView mTvTitle;
    private TextView mTvCancle;
    private ClearEditText mEtSearch;
    private RechargeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Page last requested, starting at 1; a failed append lowers it again so the retry asks for
     * the same page.
     */
    private int pageno = 1;
    /**
     * Page count reported by the last reply; load-more stops once pageno reaches it.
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
        mEtSearch = getView(R.id.mEtSearch);
        mTvTitle = getView(R.id.mTvTitle);
        mTvCancle = getView(R.id.mTvCancle);
        mIvSearch = getView(R.id.mIvSearch);
        mTvNums = getView(R.id.mTvNums);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter = new RechargeAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Scrolling to the end of the list calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false means the event
                // is not marked as consumed.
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
        mTvTitle.setText("充值");
        TextView mTvTotal = getView(R.id.mTvTotal);
        mTvTotal.setText("总充值：");
        // Turned on before onRefresh so the first reply replaces the list rather than being
        // appended.
        mSwipeRefresh.setRefreshing(true);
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
        // is_sales is fixed to "1" and shopId to empty; pageno is sent as text, so 2 becomes "2".
        mPresenter.getSalesGroupTOrderList(mContext, "1", "", keyword, pageno + "");
    }

    @Override
    public void getSalesGroupTOrderList(RechargeEntity rechargeEntity, String total) {
        mTvNums.setText(total + "元");
        mRecyclerView.setVisibility(View.VISIBLE);
        // Stored before branching so the next onLoadMoreRequested compares against this reply's
        // page count.
        pageTotal = rechargeEntity.getPage().getTp();
        // A running refresh means page 1 was asked for, so its rows replace the list and load-more
        // is re-enabled; otherwise the page is appended and the load-more footer is closed.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(rechargeEntity.getDatalist());
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(rechargeEntity.getDatalist());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed append rolls pageno back, for example from 3 to 2, so the next load-more asks
        // for page 3 again; rows already shown stay.
        if (!mSwipeRefresh.isRefreshing()) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed reload zeroes the total, empties the list and shows the no-data view.
        mTvNums.setText("0元");
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // With pageTotal 3, pageno 3 shows the end footer; pageno 2 becomes 3 and that page is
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
