/*
 * Shows a product's comments, one page at a time, in a RecyclerView with swipe-to-refresh and
 * adapter load-more. setData stores the product id and starts a refresh, and initList asks the
 * presenter for the page in pageno. Results come back through getTCommentList or getListFailure.
 * They use the swipe spinner's refreshing state to tell a first-page reload, which replaces the
 * list, from a next page, which appends to it. pageno and pageTotal are shared between the
 * refresh, load-more and result paths.
 */
package com.wellerex.shoping.main.tab1.shop.shopDetails.evaluate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.EvaluateEntity;
import com.wellerex.shoping.main.tab1.adapter.EvaluateAdapter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

public class EvaluateFragment extends BaseMVPFragment<EvaluatePresenter, EvaluateModel> implements EvaluateContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private TextView mTvEvaluate;

    private EvaluateAdapter mAdapter;

    private String id = "";
    /**
     * 1-based number of the page last requested.
     */
    private int pageno = 1;
    /**
     * Updated from each response; starting at 1 means load-more ends at once until a first
     * response arrives.
     */
    private int pageTotal = 1;//总页数

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_evaluate, null);
        return mView;
    }

    @Override
    protected void initView() {
        mTvEvaluate = getViewById(mView, R.id.mTvEvaluate);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        // Starts with no data; rows come from setNewData or addData once results arrive.
        mAdapter = new EvaluateAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);
        // The spinner's refreshing flag later marks the first response as a reload that replaces
        // the list.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initListeners() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Uses the first visible child's top edge; an empty list counts as 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Swipe is allowed only when that edge is not above the list top. Example: a row
                // at top -30 disables it, while 0 enables it.
                mSwipeRefresh.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void initData() {
    }


    public void setData(String id, String url) {
        this.id = id;
        // Turning the spinner on first makes the result path replace the list instead of
        // appending.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    //======================================================================================================================
    @Override
    public void onRefresh() {
        if (UtilHelper.IsHaveInternet(mActivity)) {
            // A refresh always restarts from page 1.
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
        // Swipe stays off only while the request is dispatched; the reply arrives later through
        // the presenter.
        mSwipeRefresh.setEnabled(false);
        // Example with pageTotal 3: requests go to page 2 and then page 3, and the next request
        // ends load-more.
        if (pageno >= pageTotal) {
            //数据全部加载完毕
            mAdapter.loadMoreEnd();
        } else {
            //请求下一页
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }


    @Override
    public void onClick(View v) {

    }
    //======================================================================================================================


    //======================================================================================================================
    private void initList() {
        // The page number is sent as text.
        mPresenter.getTCommentList(mActivity, id, pageno + "");
    }

    @Override
    public void getTCommentList(EvaluateEntity entity) {
        // A null entity is handled like a failed load, so the spinner and load-more stop.
        if (entity != null) {
            // The header count comes from the response's tr value.
            mTvEvaluate.setText("全部评价( " + entity.getPage().getTr() + " )");

            mRecyclerView.setVisibility(View.VISIBLE);
            getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
            getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);

            pageTotal = entity.getPage().getTp();

            stopLoading();
            // Example: after setData the spinner is on, so page 1 replaces the rows. A load-more
            // reply finds it off, so the next page is appended.
            if (mSwipeRefresh.isRefreshing()) {
                mAdapter.setNewData(entity.getDatalist());
                mSwipeRefresh.setRefreshing(false);
                // Re-enables load-more after a reload, since an earlier loadMoreEnd may have
                // stopped it.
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
        // A failed later page rolls pageno back so the next load-more asks for it again. Example:
        // page 3 fails, pageno returns to 2, and a retry requests 3.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        // A failed first page hides the list and shows the no-data layout in its place.
        mRecyclerView.setVisibility(View.GONE);
        // A failed later page returns above, so only a failed first page clears the whole list.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }
    //======================================================================================================================

}
