/*
 * Shows a searchable, paged one-column sales list. It uses the same layout and refresh/load-more
 * flow as the card screen, but the list's kind comes from the "sales_type" intent extra. The first
 * load reads that extra, and it then picks the title, total label and count unit, goes with every
 * request, and is handed to the adapter. Refresh resets pageno to 1, load-more steps it up to
 * pageTotal. Whether the swipe spinner is showing decides if a response replaces or extends the
 * rows, so reloads set it before calling onRefresh.
 */
package com.wellerex.shoping.main.tab4.performance.mobile;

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
import com.wellerex.shoping.entity.MobileEntity;
import com.wellerex.shoping.main.tab4.adapter.MobileAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 手机或配件
 */
public class MobileActivity extends BaseMVPActivity<MobilePresenter, MobileModel> implements MobileContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvTitle, mTvCancle, mTvNums;
    private ImageView mIvSearch;
    private ClearEditText mEtSearch;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private MobileAdapter mAdapter;

    /**
     * Page currently requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageno = 1;
    /**
     * Total pages from the last response; starting at 1 ends load-more until a response reports
     * more.
     */
    private int pageTotal = 1;
    /**
     * Set once in initData from the intent extra. "1" selects the first title and unit, and any
     * other value the second.
     */
    private String sales_type = "";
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
        mAdapter = new MobileAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {   //软键盘搜索
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is captured only when search is pressed; text typed later
                    // without searching isn't sent with load-more pages.
                    keyword = mEtSearch.getText().toString();
                    // Marking the spinner as refreshing first makes the response replace the rows
                    // rather than append to them.
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Read before the first refresh because initList sends sales_type with the request.
        sales_type = getIntent().getStringExtra("sales_type");
        mTvTitle.setText(sales_type.equals("1") ? "手机" : "配件");
        ((TextView) getView(R.id.mTvTotal)).setText(sales_type.equals("1") ? "总销售手机：" : "总销售配件：");
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including views the switch ignores.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvSearch:
                mEtSearch.setVisibility(View.VISIBLE);
                mTvCancle.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                mIvSearch.setVisibility(View.GONE);
                break;
            case R.id.mTvCancle:
                mEtSearch.setVisibility(View.GONE);
                mTvCancle.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                mIvSearch.setVisibility(View.VISIBLE);
                // Cancel clears the keyword and reloads the list without it.
                mEtSearch.setText("");
                keyword = "";
                mSwipeRefresh.setRefreshing(true);
                onRefresh();
                break;
        }
    }

    @Override
    public void getSalesGroupTOrderList(MobileEntity data, String count) {
        // The unit follows sales_type, e.g. a count of "12" with type "1" shows as 12 followed by
        // the first unit.
        mTvNums.setText(count + (sales_type.equals("1") ? "台" : "个"));
        // The adapter gets the type on every response, before any rows are set or added.
        mAdapter.setType(sales_type);
        mRecyclerView.setVisibility(View.VISIBLE);
        pageTotal = data.getPage().getTp();
        // The spinner only shows during a refresh. A refresh response replaces the rows, stops the
        // spinner and re-enables load-more, which a previous loadMoreEnd may have turned off. A
        // load-more response is appended and its footer marked complete.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(data.getDatalist());
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(data.getDatalist());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A load-more failure leaves the spinner off and pageno above 1. Stepping back lets the
        // next load-more request the same page again, e.g. a failed page 3 is retried as page 3.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mTvNums.setText("0" + (sales_type.equals("1") ? "台" : "个"));
        // A failure on a refresh empties the list and zeroes the count; a load-more failure keeps
        // the rows already loaded.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        // When checkedWifi() is false nothing is requested. The spinner stops, and existing rows
        // stay with a toast, while an empty list is hidden.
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

    private void initList() {
        // Sends "1", sales_type and an empty string, which MobileModel maps to is_sales,
        // sales_type and shop_id, with pageno as text.
        mPresenter.getSalesGroupTOrderList(mContext, "1", sales_type, "",keyword, pageno + "");
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // At or past the last page the end footer is shown, e.g. pageno 2 with pageTotal 2.
        // Otherwise the next page is requested.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

}
