/*
 * Lets the user pick a coupon from a paged list and hands the choice back to the caller as an
 * activity result. A pull to refresh resets to page 1 and replaces the list, and scrolling to the
 * end requests the next page until pageTotal is reached. Results and failures arrive through the
 * DiscountContract.View callbacks. These tell a refresh from a load-more by whether the swipe
 * spinner is still showing, so the spinner must be on before a refresh request is sent.
 */
package com.wellerex.shoping.main.tab3.coupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.DiscountEntity;
import com.wellerex.shoping.main.tab4.adapter.DiscountAdapter;
import com.wellerex.shoping.main.tab4.discount.DiscountContract;
import com.wellerex.shoping.main.tab4.discount.DiscountModel;
import com.wellerex.shoping.main.tab4.discount.DiscountPresenter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 优惠卷
 */
public class CouponActivity extends BaseMVPActivity<DiscountPresenter, DiscountModel> implements DiscountContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private DiscountAdapter mAdapter;
    /**
     * Holds the last page requested, starting at 1; pageTotal is the page count from the latest
     * response.
     */
    private int pageno = 1;
    private int pageTotal = 1;
    /**
     * Holds the value of the "amount" extra from the launching intent, which is sent with every
     * list request.
     */
    private String amount = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab3_coupon);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("选择优惠券");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        mAdapter = new DiscountAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<DiscountEntity> data = adapter.getData();
                switch (view.getId()){
                    case R.id.mLayDiscount:
                        Intent intent = new Intent();
                        // The caller receives the coupon amount under "coupon" and its id under
                        // "coupon_id", together with RESULT_OK.
                        intent.putExtra("coupon", data.get(position).getAmount());
                        intent.putExtra("coupon_id", data.get(position).getId());
                        setResult(RESULT_OK,intent);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        amount = getIntent().getStringExtra("amount");
        // The spinner is turned on before the first request, so its response is treated as a
        // refresh and replaces the list.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh() {
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
            // When offline, the spinner stops and the page number is kept. If rows are already
            // shown only a toast appears; if there are none, the list is hidden.
            mSwipeRefresh.setRefreshing(false);
            if (mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取列表数据成功
     * @param data
     */
    @Override
    public void getCouponList(List<DiscountEntity> data, int pageTotalp) {
        mRecyclerView.setVisibility(View.VISIBLE);
        stopLoading();
        pageTotal = pageTotalp;
        // A showing spinner marks this as a refresh response, so the data replaces the list and
        // load-more is enabled again; otherwise the page is appended.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setStatus("0");
            mAdapter.setNewData(data);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        }

    }

    /**
     * 获取列表数据失败
     */
    @Override
    public void getListFailure() {
        // A failed load-more only fails that page; a failed refresh clears the list and shows the
        // no-data view.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            // Rolling back means a retry asks for the same page: if page 3 fails, pageno drops to
            // 2 and the next load-more asks for 3 again.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);

    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is switched off while the next page is chosen, then switched back on.
        mSwipeRefresh.setEnabled(false);
        // With pageTotal 3 and pageno 3, paging ends; with pageno 2, it moves to 3 and requests
        // that page.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);

    }

    private void initList() {
        mPresenter.getCouponList(mContext, "0", amount, "" + pageno);
    }
}
