/*
 * Shows a paged, searchable list of real-name records in a pull-to-refresh RecyclerView and lets
 * the user open, submit or revoke each one. Every load goes through initList, which reads the
 * search box and asks RealNamePresenter for page pageno; the presenter answers through
 * getTAuthenticationList or getListFailure. Whether a reply replaces or appends rows depends on
 * the swipe spinner's state, so any caller that wants a fresh first page sets refreshing to true
 * before calling onRefresh. A return from the authentication screen (request 1001) or a successful
 * revoke reloads page one.
 */
package com.wellerex.shoping.main.tab1.realname;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RealNameEntity;
import com.wellerex.shoping.main.tab1.adapter.RealNameAdapter;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication1.Authentication1Activity;
import com.wellerex.shoping.main.tab1.realname.details.RealNameDetailsActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.ClearEditText;
import com.wellerex.shoping.widght.InfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 实名服务
 */
public class RealNameActivity extends BaseMVPActivity<RealNamePresenter, RealNameModel> implements RealNameContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private RealNameAdapter mAdapter;
    private ClearEditText mEtSearch;
    /**
     * 1-based page last requested. onRefresh resets it to 1, load-more raises it before the
     * request, and getListFailure rolls it back if that later page fails.
     */
    private int pageno = 1;
    /**
     * Page count from the latest reply; load-more stops once pageno reaches it. Starting at 1
     * means no extra page is fetched before the first reply arrives.
     */
    private int pageTotal = 1;
    /**
     * initList overwrites this from the search box before each request, so it only mirrors the
     * last text read.
     */
    private String keyword = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_real_name);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("实名列表");
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mEtSearch = getView(R.id.mEtSearch);

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        // Starts with no rows; rows arrive only through setNewData or addData in
        // getTAuthenticationList.
        mAdapter = new RealNameAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Binding to the RecyclerView lets the adapter call onLoadMoreRequested when the user
        // scrolls to the last row.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);

        // With the spinner already on, the first reply from initData's onRefresh replaces the list
        // instead of being appended.
        mSwipeRefresh.setRefreshing(true);

    }

    @Override
    public void initListeners() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is read on every editor action, but only the search action reloads the
                // list.
                keyword = mEtSearch.getText().toString();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // The spinner must be on so that the reply for the new keyword replaces the
                    // old rows.
                    mSwipeRefresh.setRefreshing(true);
                    onRefresh();
                }
                // Returning false lets the editor's default handling of the action go on.
                return false;
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // position indexes the adapter's current data, which holds RealNameEntity rows
                // even though the list is raw.
                final List mList = adapter.getData();
                switch (view.getId()) {
                    case R.id.mLayout:
                        startActivity(new Intent(mContext, RealNameDetailsActivity.class).putExtra("id", ((RealNameEntity) mList.get(position)).getId()));
                        break;
                    case R.id.mTvApprove:
                        // Request code 1001 makes onActivityResult reload the list when that
                        // screen returns.
                        startActivityForResult(new Intent(mContext, Authentication1Activity.class).putExtra("id", ((RealNameEntity) mList.get(position)).getId()), 1001);
                        break;
                    case R.id.mTvRepeal:
                        InfoDialog dialog = new InfoDialog(mContext, "", "确认撤销吗？");
                        dialog.setTitleViible(false);
                        dialog.setContent("确认撤销吗？");
                        dialog.setCancelButtonText("取消");
                        dialog.setConfirmButtonText("确认");
                        dialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The row is the one captured when the revoke button was tapped.
                                // On success the presenter calls cancelStatus, which reloads page
                                // one.
                                mPresenter.cancelStatus(mContext, ((RealNameEntity) mList.get(position)).getId());
                            }
                        });
                        dialog.show();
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
            case R.id.mLayOpenCard:
                startActivityForResult(new Intent(mContext, Authentication1Activity.class), 1001);
                break;
        }

    }

    @Override
    public void onRefresh() {
        // Page one is requested only when checkedWifi passes. Otherwise the spinner stops, no
        // request is made, and the toast appears only if rows are already shown, so an empty list
        // stays silent.
        if (checkedWifi()) {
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
        // For example, with pageTotal 3 and pageno 3 the adapter is told there is no more data;
        // with pageno 2, pageno becomes 3 and page 3 is requested.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        keyword = mEtSearch.getText().toString();
        // The page number goes to the presenter as a string.
        mPresenter.getTAuthenticationList(mContext, keyword, pageno + "");
    }

    @Override
    public void getTAuthenticationList(List<RealNameEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        this.pageTotal = pageTotal;
        // A running spinner marks a first-page load, so the rows are replaced and load-more is
        // turned back on. Otherwise the reply came from load-more and its rows are appended.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }

    }

    @Override
    public void cancelStatus() {
        ToastUtil.showShortToast("撤销成功");
        // Turning the spinner on makes the reloaded page one replace the list, so the revoked row
        // shows its new state.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void getListFailure() {
        // A failed later page only fails load-more; any other failure drops every loaded row and
        // shows the empty state.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            // For example, if page 3 fails, pageno goes back to 2 and the rows already loaded
            // stay, so the next scroll asks for page 3 again.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for any result code on 1001, including a cancelled authentication.
        if (requestCode == 1001) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }
}
