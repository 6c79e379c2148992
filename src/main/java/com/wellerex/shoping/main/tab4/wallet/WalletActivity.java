/*
 * Shows the wallet screen: a balance passed in by intent and a paged list of trade details split
 * into two tabs, type "1" and "2". Requests flow from onRefresh or onLoadMoreRequested through
 * initList to the presenter, which answers through getTradeDetailsList or getListFailure. The
 * fields type, pageno and pageTotal are shared by these calls. Whether the swipe spinner is
 * showing decides whether a reply replaces the list or is appended to it.
 */
package com.wellerex.shoping.main.tab4.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.WalletEntity;
import com.wellerex.shoping.main.tab4.adapter.WalletAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class WalletActivity extends BaseMVPActivity<WalletPresenter, WalletModel> implements WalletContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvMoney;
    private TextView mTvOneLevel;
    private TextView mTvTwoLevel;
    private View mViewOneLevel;
    private View mViewTwoLevel;

    /**
     * 下拉刷新布局
     */
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * 列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 数据适配器
     */
    private WalletAdapter mAdapter;

    /**
     * Tab currently shown and sent as the request type; "1" is the first tab and "2" the second,
     * switched only in onClick.
     */
    private String type = "1";
    /**
     * Balance text from the launching intent, never null after initData.
     */
    private String amount = "";


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_wallet);
    }

    @Override
    public void initViews() {
        //设置标题
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("我的钱包");

        mTvMoney = getView(R.id.mTvMoney);
        mTvOneLevel = getView(R.id.mTvOneLevel);
        mTvTwoLevel = getView(R.id.mTvTwoLevel);
        mViewOneLevel = getView(R.id.mViewOneLevel);
        mViewTwoLevel = getView(R.id.mViewTwoLevel);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Starts with no data; rows arrive through setNewData or addData.
        mAdapter = new WalletAdapter(null);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Turned on before the first request so that the first reply is treated as a refresh and
        // replaces the list instead of being appended.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // A missing extra becomes an empty string so the balance view never gets null; mTvMoney
        // must already be bound by initViews.
        amount = getIntent().getStringExtra("amount");
        if (amount == null) {
            amount = "";
        }
        mTvMoney.setText(amount);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayOneLevel:
                mTvOneLevel.setTextColor(getResources().getColor(R.color.c_333));
                mTvTwoLevel.setTextColor(getResources().getColor(R.color.c888));
                mViewOneLevel.setBackgroundResource(R.color.c_333);
                mViewTwoLevel.setBackgroundResource(R.color.white);
                type = "1";
                // Showing the spinner before the request makes getTradeDetailsList replace the old
                // tab's rows with page one of the new tab rather than append to them.
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
            case R.id.mLayTwoLevel:
                mTvTwoLevel.setTextColor(getResources().getColor(R.color.c_333));
                mTvOneLevel.setTextColor(getResources().getColor(R.color.c888));
                mViewTwoLevel.setBackgroundResource(R.color.c_333);
                mViewOneLevel.setBackgroundResource(R.color.white);
                type = "2";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a connection the spinner is stopped, and the warning toast is shown only when
        // rows are already on screen, so an empty list gets no toast.
        if (checkedWifi()) {
            // Resetting pageno makes the request fetch the first page.
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Example: with pageTotal 3, pageno 3 ends loading, while pageno 2 becomes 3 and that page
        // is requested. Pull-to-refresh is off only while this method runs.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno += 1;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    /**
     * Current page, counting from 1, and the page count from the last successful reply; pageTotal
     * starts at 1, so load-more ends at once until a reply says otherwise.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    private void initList() {
        mPresenter.getTradeDetailsList(mContext, type, pageno + "");
    }

    @Override
    public void getTradeDetailsList(List<WalletEntity.DatalistBean> datas, int pageTotal, String amount) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        // Keeps the server's page count for the next onLoadMoreRequested check.
        this.pageTotal = pageTotal;
        // Tags every row with the tab it came from: false for type "1", true otherwise.
        for (int i = 0; i < datas.size(); i++) {
            if (type.equals("1")) {
                datas.get(i).setIsearnings(false);
            } else {
                datas.get(i).setIsearnings(true);
            }
        }
        // A showing spinner marks a refresh or tab switch, so rows replace the list and load-more
        // is re-enabled; otherwise this is a further page and rows are appended.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(datas);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(datas);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A failed further page rolls pageno back, so the next load-more asks for the same page
        // again and the rows on screen stay; any other failure empties the list and shows the
        // no-data state.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno -= 1;
            mAdapter.loadMoreFail();
            return;
        }
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }
}
