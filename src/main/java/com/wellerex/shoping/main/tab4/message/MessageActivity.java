/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more. initData starts a
 * refresh, which resets pageno to 1 and asks the presenter for that page. The result comes back
 * through getMyMessageList or getListFailure. Both callbacks check whether the swipe spinner is
 * showing to choose between replacing the list (a first page) and appending to it (a later page).
 * pageno and pageTotal are shared by the refresh, load-more and callback methods.
 */
package com.wellerex.shoping.main.tab4.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.MessageEntity;
import com.wellerex.shoping.main.tab4.adapter.MessageAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 我的消息
 */

public class MessageActivity extends BaseMVPActivity<MessagePresenter, MessageModel> implements MessageContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;

    /**
     * Page number of the last page requested. onLoadMoreRequested raises it before a request, and
     * getListFailure lowers it again if that request fails.
     */
    private int pageno = 1;   //分页获取列表
    /**
     * Page count from the last successful response. onLoadMoreRequested compares pageno with it to
     * stop loading more.
     */
    private int pageTotal = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_message);
    }


    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("我的消息");

        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        mAdapter = new MessageAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);
        // The callbacks test the spinner state, so turning it on here makes the first response
        // replace the adapter data rather than append to it.
        mSwipeRefresh.setRefreshing(true);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        onRefresh();
    }

    /**
     * Closes the activity when the clicked view has the id mIvTitleBack.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mIvTitleBack) {
            finish();
        }
    }

    @Override
    public void getMyMessageList(List<MessageEntity> mList, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        this.pageTotal = pageTotal;
        // A showing spinner means this page answers a refresh, so it replaces the list and
        // load-more is enabled again. Otherwise the page is appended and load-more is marked
        // complete.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(mList);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(mList);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure() {
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(null);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.loadMoreFail();
            showNodata(0);
        } else {
            // Undoes the increment made in onLoadMoreRequested so a retry asks for the same page.
            // For example, a failed page 2 leaves pageno at 1, and the next load-more requests
            // page 2 again.
            pageno -= 1;
            mAdapter.loadMoreFail();
        }
    }


    @Override
    public void onRefresh() {

        // Without a connection no request is sent. The toast appears only when rows are already on
        // screen; otherwise the list is hidden.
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
        // Example: with pageTotal 3, load-more requests pages 2 and 3, and the request after that
        // ends loading without calling the presenter.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno += 1;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }


    private void initList() {
        // The page number goes to the presenter as a decimal string.
        mPresenter.getMyMessageList(mContext, pageno + "");
    }

}
