/*
 * Shows a paged invite list in a pull-to-refresh RecyclerView and passes the record total to the
 * hosting InviteActivity. initData and a pull both call onRefresh, which resets to page 1.
 * Scrolling to the end calls onLoadMoreRequested, which advances pageno. Both go through initList
 * to the presenter, which answers with getInviteList or getListFailure. Whether the swipe
 * indicator is spinning is the shared flag that tells those callbacks to replace rows or append
 * them, so it must be on before any refresh request.
 */
package com.wellerex.shoping.main.tab4.invite.second;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InviteEntity;
import com.wellerex.shoping.main.tab4.adapter.InviteAdapter;
import com.wellerex.shoping.main.tab4.invite.InviteActivity;
import com.wellerex.shoping.main.tab4.invite.InviteContract;
import com.wellerex.shoping.main.tab4.invite.InviteModel;
import com.wellerex.shoping.main.tab4.invite.InvitePresenter;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

public class SecondFragment extends BaseMVPFragment<InvitePresenter, InviteModel> implements InviteContract.View, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private View mView;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private InviteAdapter mAdapter;
    /**
     * Page last requested, counted from 1. pageTotal is the page count from the last successful
     * reply, and load-more stops once pageno reaches it.
     */
    private int pageno = 1;
    private int pageTotal = 1;

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_num, null);
        return mView;
    }

    @Override
    protected void initView() {
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mAdapter = new InviteAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLeft(false);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Starting in the refreshing state makes the first reply, requested from initData, take
        // the replace branch of getInviteList rather than the append branch.
        mSwipeRefresh.setRefreshing(true);
    }


    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void initListeners() {

    }




    @Override
    public void onClick(View v) {
    }

    @Override
    public void getInviteList(InviteEntity entity, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView,R.id.layNoWifi).setVisibility(View.GONE);
        ((InviteActivity)getActivity()).setNum2(String.valueOf(entity.getPage().getTr()));
        this.pageTotal = pageTotal;
        stopLoading();
        // A spinning indicator means this reply answers a refresh, so rows are replaced and
        // load-more is re-enabled. Otherwise it answers a load-more, and its rows are appended
        // below the current ones.
        if(mSwipeRefresh.isRefreshing())
        {
            mAdapter.setNewData(entity.getDatalist());
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        }else {
            mAdapter.addData(entity.getDatalist());
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void getListFailure(String errorMsg) {
        // A failed load-more of page 2 or later undoes the increment so the next attempt asks for
        // the same page, e.g. pageno 3 falls back to 2. The adapter shows its retry state and the
        // current rows stay.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed refresh or first page empties the list, shows 0 in the host and switches to the
        // no-data layout.
        getViewById(mView,R.id.layNoData).setVisibility(View.VISIBLE);
        ((InviteActivity)getActivity()).setNum2("0");
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void onRefresh() {
        if (UtilHelper.IsHaveInternet(mActivity)) {
            // Reset before requesting so that the reply counts as page 1. The indicator is already
            // spinning, either from the pull or from initView.
            pageno = 1;
            initList();
        } else {
            // Without a connection nothing is requested, and the list is hidden behind the
            // no-network layout.
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView,R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off while the next page is chosen and requested, and is turned back
        // on as soon as that returns.
        mSwipeRefresh.setEnabled(false);
        // With pageTotal 3, pageno 1 or 2 advances and requests the next page, while at 3 the
        // adapter shows its end-of-list footer.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    private void initList(){
        // The fixed "2" is passed through as given, and the page number is sent as a string.
        mPresenter.getInviteList(mActivity,"2",pageno+"");
    }
}
