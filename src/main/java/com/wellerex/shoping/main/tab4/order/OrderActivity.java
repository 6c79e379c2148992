/*
 * Order centre screen with two sides, switched by the mTvNumber and mTvProduct labels. The left
 * side is a tab strip over five NumberOrderFragment pages, one per status. The right side holds a
 * paged product order list loaded through OrderPresenter and, behind a second tab, an
 * AfterSaleFragment. Whether the swipe spinner is showing decides if a reply replaces the list or
 * is appended to it. A RESULT_OK return from the details screen refreshes the right side.
 */
package com.wellerex.shoping.main.tab4.order;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.main.tab4.adapter.ProductOrderAdapter;
import com.wellerex.shoping.main.tab4.order.afterSale.AfterSaleFragment;
import com.wellerex.shoping.main.tab4.order.number.NumberOrderFragment;
import com.wellerex.shoping.main.tab4.order.productOrderDetails.ProductOrderDetailsActivitys;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 我的订单: the number orders in five status tabs on the left side ("isLeft", default true), the
 * product orders and the after-sales on the right side.
 */
public class OrderActivity extends BaseMVPActivity<OrderPresenter, OrderModel> implements OrderContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Tab titles in page order; position i also becomes status_type i, so these must stay aligned
     * with numFragments.
     */
    private String[] mTitles = new String[]{"全部", "待付款", "待发货", "待收货", "已完成"};
    public NumberOrderFragment oneNumFragment, twoNumFragment, threeNumFragment, fourNumFragment, fiveNumFragment;
    private NumberOrderFragment[] numFragments;
    private AfterSaleFragment afterSaleFragment;

    private TextView mTvNumber, mTvProduct;
    private SwipeRefreshLayout mProSwipeRefresh;
    private RecyclerView mProRecyclerView;
    private ProductOrderAdapter mAdapter;
    /**
     * Last product order page requested, starting at 1; it moves up before a load-more request and
     * back down if that request fails.
     */
    private int pageno = 1;
    /**
     * Page count from the last reply, compared with pageno to end paging.
     */
    private int pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_order);
    }

    @Override
    public void initViews() {
        mTvNumber = getView(R.id.mTvNumber);
        mTvProduct = getView(R.id.mTvProduct);

        // Number orders: one tab per status_type, "0" meaning all.
        oneNumFragment = new NumberOrderFragment();
        twoNumFragment = new NumberOrderFragment();
        threeNumFragment = new NumberOrderFragment();
        fourNumFragment = new NumberOrderFragment();
        fiveNumFragment = new NumberOrderFragment();
        numFragments = new NumberOrderFragment[]{oneNumFragment, twoNumFragment, threeNumFragment, fourNumFragment, fiveNumFragment};
        for (int i = 0; i < numFragments.length; i++) {
            numFragments[i].setStatus_type(i + "");
        }
        ViewPager viewPager = getView(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above rather than new ones, so the fields and
                // numFragments point at the pages the pager shows.
                return numFragments[position];
            }

            @Override
            public int getCount() {
                return numFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // All five stay alive, since each tab reloads its siblings through the public fields.
        viewPager.setOffscreenPageLimit(mTitles.length);
        ((TabLayout) getView(R.id.tabLayout)).setupWithViewPager(viewPager);

        // Product orders, and the after-sales behind the second product tab.
        mProSwipeRefresh = getView(R.id.mProSwipeRefresh);
        mProSwipeRefresh.setOnRefreshListener(this);
        mProSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mProRecyclerView = getView(R.id.mProRecyclerView);
        mProRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ProductOrderAdapter(null);
        mProRecyclerView.setAdapter(mAdapter);
        // Reaching the list end calls onLoadMoreRequested on this activity.
        mAdapter.setOnLoadMoreListener(this, mProRecyclerView);
        afterSaleFragment = new AfterSaleFragment();
        // The after-sales page lives in a plain container, not a pager; the product tabs below
        // only toggle its visibility.
        getSupportFragmentManager().beginTransaction().add(R.id.mLayAfterSale, afterSaleFragment).commit();
        TabLayout proTabLayout = getView(R.id.proTabLayout);
        proTabLayout.addTab(proTabLayout.newTab().setText("商品订单"));
        proTabLayout.addTab(proTabLayout.newTab().setText("售后"));
        // The listener is added after the tabs, so the first tab's automatic selection does not
        // run it and the starting visibilities come from the layout.
        proTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getView(R.id.mLayProOrder).setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                getView(R.id.mLayAfterSale).setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initListeners() {
        // Every tap on an order (its row, its buttons or one of its products) opens its details,
        // where the order's actions are.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Whichever child was tapped, the row's entity supplies the order id.
                openDetails(((ProductOrderEntity) adapter.getItem(position)).getId());
            }
        });
        mAdapter.setOnItemListener(new ProductOrderAdapter.OnItemListener() {
            @Override
            public void onItemListener(String id) {
                openDetails(id);
            }
        });
    }

    @Override
    public void initData() {
        showSide(getIntent().getBooleanExtra("isLeft", true));
        // The spinner must be on before the request, because the reply handler treats a showing
        // spinner as a page-1 reload that replaces the list; without it the first page would be
        // handled as a load-more page.
        mProSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    private void openDetails(String id) {
        // Request code 1001 is what onActivityResult checks before reloading.
        startActivityForResult(new Intent(mContext, ProductOrderDetailsActivitys.class).putExtra("id", id), 1001);
    }

    private void showSide(boolean isLeft) {
        getView(R.id.mLayNumber).setVisibility(isLeft ? View.VISIBLE : View.GONE);
        getView(R.id.mLayProduct).setVisibility(isLeft ? View.GONE : View.VISIBLE);
        mTvNumber.setTextColor(getResources().getColor(isLeft ? R.color.e60B17 : R.color.c_333));
        mTvProduct.setTextColor(getResources().getColor(isLeft ? R.color.c_333 : R.color.e60B17));
    }

    /**
     * Reloads after an order changed: true for the number tabs, false for the product orders and
     * the after-sales.
     */
    public void getNewData(boolean isNumber) {
        if (isNumber) {
            for (NumberOrderFragment fragment : numFragments) {
                // Each page reloads through its own initData, so all five statuses refresh,
                // visible or not.
                fragment.initData();
            }
        } else {
            mProSwipeRefresh.setRefreshing(true);
            onRefresh();
            afterSaleFragment.initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvNumber:
                showSide(true);
                break;
            case R.id.mTvProduct:
                showSide(false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh turns the spinner on itself, so the reply replaces the list; page 1 is
        // always the restart point.
        pageno = 1;
        mPresenter.getTProductOrderList(mContext, pageno + "");
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with pageTotal 3, pageno 3 ends paging, while pageno 2 moves to 3 and requests
        // it.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            mPresenter.getTProductOrderList(mContext, pageno + "");
        }
    }

    @Override
    public void getTProductOrderList(List<ProductOrderEntity> list, int pageTotal) {
        this.pageTotal = pageTotal;
        // A showing spinner marks a reload from page 1; otherwise this is a load-more page.
        if (mProSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mProSwipeRefresh.setRefreshing(false);
            // Paging is switched back on after each reload, so a list that had reached its end can
            // page again.
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
        // The no-data notice follows the whole list, not just this page, so an empty later page
        // keeps it hidden.
        getView(R.id.mTvProNoData).setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getListFailure() {
        // A failed load-more steps pageno back so the next attempt asks for the same page, and the
        // rows already shown stay.
        if (pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed first page clears the list and shows the no-data notice.
        getView(R.id.mTvProNoData).setVisibility(View.VISIBLE);
        mAdapter.setNewData(null);
        mProSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the details screen reloads, and only the product side and
        // after-sales; the number tabs are left as they are.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            getNewData(false);
        }
    }
}
