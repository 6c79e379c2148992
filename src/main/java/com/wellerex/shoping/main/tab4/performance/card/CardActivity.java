/*
 * Shows a searchable, paged two-column list of card records with a total count. Every reload
 * (first load, pull-down, keyboard search, cancelling search) goes through onRefresh, which resets
 * pageno to 1 and asks the presenter for that page, while scrolling to the end calls
 * onLoadMoreRequested to request the next page up to pageTotal. Answers come back through
 * getTAuthenticationList or getListFailure, and both use whether the swipe spinner is still
 * showing to tell a refresh answer from a load-more answer. So callers set the spinner to
 * refreshing before calling onRefresh, or the result is appended instead of replacing the list.
 */
package com.wellerex.shoping.main.tab4.performance.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.CardEntity;
import com.wellerex.shoping.main.tab4.adapter.CardAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 开卡
 */
public class CardActivity extends BaseMVPActivity<CardPresenter,CardModel> implements CardContract.View,
        View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    private TextView mTvTitle,mTvCancle,mTvNums;
    private ImageView mIvSearch;
    private ClearEditText mEtSearch;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private CardAdapter mAdapter;

    /**
     * Page currently requested, starting at 1. It is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int pageno = 1;
    /**
     * Total pages from the last response's tp. It starts at 1, so load-more ends at once until a
     * response reports more pages.
     */
    private int pageTotal = 1;
    /**
     * Search text sent with every page request, including load-more pages. Empty means no filter.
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
        // The adapter starts with no rows; the first response fills it through setNewData.
        mAdapter = new CardAdapter(null);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        // Binding load-more to the RecyclerView makes the adapter call onLoadMoreRequested when
        // the list end comes into view.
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
                    // The keyword is captured only when search is pressed, so edits typed
                    // afterwards don't change later load-more pages.
                    keyword = mEtSearch.getText().toString();
                    // Marking the spinner as refreshing first makes the response replace the
                    // current rows instead of being appended.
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
        mTvTitle.setText("开卡");
        ((TextView)getView(R.id.mTvTotal)).setText("总开卡：");
        // The first load uses the refresh path, so page 1 goes through setNewData into the empty
        // adapter.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click, including views not handled by the switch.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()){
            case R.id.mIvTitleBack:
                finish();
                break;
            // The search icon only swaps the title bar for the search field; no request is sent
            // until the keyboard's search action.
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
    public void onRefresh() {
        // When checkedWifi() is false, no request is sent and the spinner stops. Rows already
        // shown stay with a toast; with no rows the list is hidden.
        if (checkedWifi()) {
            // Resetting to page 1 means a refresh always starts over, whatever page load-more had
            // reached.
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            if(mAdapter.getData().size() > 0){
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            }else{
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void initList(){
        // Passes "1" and an empty string as the second and third arguments, which CardModel sends
        // as is_sales and shop_id. The page number is sent as text, e.g. 3 becomes "3".
        mPresenter.getTAuthenticationList(mContext, "1", "",keyword, pageno+"");
    }

    @Override
    public void getTAuthenticationList(List<CardEntity.DatalistBean> data, int tp,String count) {
        mTvNums.setText(count + "张");
        mRecyclerView.setVisibility(View.VISIBLE);
        // pageTotal is overwritten by every response, so a narrower search also shortens paging.
        pageTotal = tp;
        // The spinner only shows during a refresh. A refresh result replaces the rows, stops the
        // spinner and re-enables load-more, which an earlier loadMoreEnd may have turned off. A
        // load-more result is appended and its footer is marked complete.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(data);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(data);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        // A load-more failure leaves the spinner off and pageno above 1. Stepping pageno back
        // means a failure on page 3 leaves it at 2, so the next load-more asks for page 3 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        mTvNums.setText("0张");
        // A failed later page returns above; any other failure empties the list and zeroes the
        // count.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefresh.setEnabled(false);
        // Once the last page is loaded, the end footer is shown instead of a request. For example,
        // pageno 2 with pageTotal 2 ends; pageno 1 with pageTotal 3 requests page 2.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }
}
