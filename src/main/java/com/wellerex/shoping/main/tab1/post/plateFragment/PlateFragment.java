/*
 * Shows a plate list with pull-to-refresh and load-more, and a header that counts all plates.
 * Pages are requested through the presenter. A result replaces the list when a refresh is in
 * progress and is appended otherwise. Tapping a row either opens the post screen for that plate
 * or, after setisMain(false), returns the plate's id and name to the hosting activity. Tapping
 * follow saves the item's follow state and position so that addCategoryFollow can later flip it.
 */
package com.wellerex.shoping.main.tab1.post.plateFragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.PlateEntity;
import com.wellerex.shoping.main.tab1.adapter.PlateAdapter;
import com.wellerex.shoping.main.tab1.post.phonePost.PhonePostActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class PlateFragment extends BaseMVPFragment<PlatePresenter, PlateModel> implements PlateContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private TextView mTvName;
    /**
     * pageno is the 1-based page last requested, and pageTotal comes from the last response. For
     * example, with pageTotal 3 and pageno 3, load-more ends.
     */
    private int pageno = 1, pageTotal = 1;
    private PlateAdapter mAdapter;
    /**
     * When true, a row tap opens PhonePostActivity; when false, the fragment acts as a picker and
     * finishes its activity.
     */
    private boolean is_Main = true;
    private Intent intent;
    /**
     * Adapter position of the last tapped child view, read back by addCategoryFollow.
     */
    private int selectPosition;

    /**
     * isFollow is the tapped item's follow flag captured before the request, and mkeyword is sent
     * as the list filter.
     */
    private String isFollow = "", mkeyword = "";

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_hot, null);
        return mView;
    }

    @Override
    protected void initView() {
        // The header is inflated on its own and added to the adapter, so mTvName is looked up in
        // headView rather than mView.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_plate_head, null);
        mTvName = headView.findViewById(R.id.mTvName);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new PlateAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.addHeaderView(headView);
    }


    @Override
    public void onClick(View view) {

    }


    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlateEntity item = (PlateEntity) adapter.getItem(position);
                selectPosition = position;
                switch (view.getId()) {
                    case R.id.mLayout:
                        if (is_Main) {
                            // Request code 1001 is matched in onActivityResult, which then reloads
                            // the list.
                            startActivityForResult(new Intent(mActivity, PhonePostActivity.class).putExtra("category_id", item.getId()).putExtra("title", item.getCategory_name()).putExtra("is_follow", item.getIs_follow()), 1001);
                        } else {
                            // Return the chosen plate to the calling activity
                            intent = mActivity.getIntent();
                            intent.putExtra("id", item.getId());
                            intent.putExtra("name", item.getCategory_name());
                            mActivity.setResult(Activity.RESULT_OK, intent);
                            mActivity.finish();
                        }
                        break;
                    case R.id.mTvFollow:
                        // If checkLogin returns false, no follow request is sent and no state is
                        // saved.
                        if (!App.checkLogin(mActivity)) return;
                        isFollow = item.getIs_follow();
                        mPresenter.addCategoryFollow(mActivity, item.getId());
                        break;
                }
            }
        });


    }


    @Override
    public void initData() {
        // Turning refreshing on before onRefresh makes getTopicCategoryList treat the response as
        // a first page that replaces the data.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // When offline, no request is made; the no-network layout replaces the list.
        if (UtilHelper.IsHaveInternet(mActivity)) {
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
        mSwipeRefresh.setEnabled(false);
        // With pageTotal 2, pageno 2 ends loading, while pageno 1 requests page 2.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno += 1;
            initList();

        }

        mSwipeRefresh.setEnabled(true);
    }

    private void initList() {
        mPresenter.getTopicCategoryList(mActivity, mkeyword, pageno + "");

    }

    @Override
    public void getTopicCategoryList(List<PlateEntity> data, int PageTotal, int dataTotal) {
        // dataTotal is the server's total record count, not the size of this page.
        mTvName.setText("全部板块(" + dataTotal + ")");
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        pageTotal = PageTotal;
        // The refreshing flag decides replace versus append. A first page also re-enables
        // load-more.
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
    public void getListError() {
        // A failed later page rolls pageno back, for example from 3 to 2, so the retry increments
        // it and requests page 3 again.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno -= 1;
            mAdapter.loadMoreFail();
            return;
        }
        mTvName.setText("全部板块(" + 0 + ")");
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        // A failed later page returns above; any other failure clears every loaded item and shows
        // the empty state.
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void addCategoryFollow() {
        // Toggle the follow state locally and adjust the follower count
        PlateEntity item = mAdapter.getItem(selectPosition);
        // For example, isFollow "1" with count "5" becomes "0" and "4"; any other value becomes
        // "1" and count plus one. Integer.valueOf throws if follow_count is not numeric.
        item.setIs_follow(isFollow.equals("1") ? "0" : "1");
        item.setFollow_count(isFollow.equals("1") ? (Integer.valueOf(item.getFollow_count()) - 1) + "" : (Integer.valueOf(item.getFollow_count()) + 1) + "");
        // The whole list is redrawn rather than just the changed row.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Must be called before a row is tapped for picker mode to take effect.
     */
    public void setisMain(boolean isMain) {
        is_Main = isMain;
    }

    /**
     * Only stores the filter; it is used by the next refresh or page request.
     */
    public void setkeyword(String keyword) {
        mkeyword = keyword;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the post screen reloads from page 1 and sets 1002 as the hosting
        // activity's result code.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
            mActivity.setResult(1002);
        }
    }
}
