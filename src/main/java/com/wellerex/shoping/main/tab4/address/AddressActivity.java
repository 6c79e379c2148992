/*
 * Shows the current user's delivery addresses in a pull-to-refresh list with paged loading. The
 * user can edit, delete or make an address the default, or, when the screen is started with
 * isSelect, the tapped address is returned to the caller. Requests go through the presenter, which
 * calls back into the View methods here. Whether a list reply replaces or appends rows depends on
 * whether the swipe spinner is showing, so every full reload sets refreshing to true before
 * calling onRefresh. pageno and pageTotal carry paging state, and selectPosition carries the
 * tapped row to updateTAddress.
 */
package com.wellerex.shoping.main.tab4.address;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.AddressEntity;
import com.wellerex.shoping.main.tab4.adapter.AddressAdapter;
import com.wellerex.shoping.main.tab4.address.addsite.AddSiteActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.InfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

//收货地址
public class AddressActivity extends BaseMVPActivity<AddressPresenter, AddressModel> implements
        AddressContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;

    /**
     * True when the caller started this screen to pick an address; it is read once in initData
     * from the isSelect extra.
     */
    private boolean isSelect;
    private AddressAdapter mAdapter;
    /**
     * pageno is the last page requested, starting at 1; pageTotal is the page count from the
     * latest list reply, and load-more stops once pageno reaches it.
     */
    private int pageno = 1, pageTotal = 1;
    /**
     * Row whose default icon was tapped last; updateTAddress marks only this index as default, so
     * it must still match the adapter order when the reply arrives.
     */
    private int selectPosition;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_address);
    }

    @Override
    public void initViews() {
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);


        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);

        // Starts with no rows; data arrives through getTAddressList.
        mAdapter = new AddressAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        // Scrolling to the end of the list calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(1);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same row entity serves all four clickable children below.
                AddressEntity info = (AddressEntity) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mLayout:
                        // Outside pick mode, tapping the row body does nothing.
                        if (isSelect) {
                            // Reuses the launching intent as the result, adding id, name, phone
                            // and one address string joined from province, city, area and street
                            // with no separators.
                            Intent intent = getIntent();
                            intent.putExtra("id", info.getId());
                            intent.putExtra("name", info.getRealname());
                            intent.putExtra("phone", info.getPhone());
                            intent.putExtra("address", info.getProvince() + info.getCity() + info.getArea() + info.getAddress());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                    case R.id.mTvEdit:
                        // Edit and add both use request code 1001, so onActivityResult reloads the
                        // list after either returns RESULT_OK.
                        startActivityForResult(new Intent(mContext, AddSiteActivity.class)
                                .putExtra("id", info.getId())
                                .putExtra("title", "编辑收货地址"), 1001);
                        break;
                    case R.id.mIvDefault:
                        selectPosition = position;
                        // Skips the request when the row is already default ("1"); selectPosition
                        // is still updated.
                        if (!info.getIs_default().equals("1")) {
                            mPresenter.updateTAddress(mContext, info.getId(), info.getRealname(), info.getPhone(),
                                    info.getProvince_id(), info.getCity_id(), info.getArea_id(), info.getAddress(), "1");
                        }
                        break;
                    case R.id.mTvDel:
                        showDialog(info.getId());
                        break;
                }
            }
        });
    }

    /**
     * Only the confirm button sends the delete; the list reloads in delTAddress after success.
     */
    private void showDialog(final String id) {
        final InfoDialog dialog = new InfoDialog(mContext, "", "确认删除？");
        dialog.setTitleViible(false);
        dialog.setContent("确认删除？");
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
                mPresenter.delTAddress(mContext, id);
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        // Defaults to false, so a plain launch shows the manage title and row body taps are
        // ignored.
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        mAdapter.setSelect(isSelect);
        ((TextView) getView(R.id.mTvTitle))
                .setText(isSelect ? "选择收货地址" : "我的收货地址");
        // Refreshing must be set before onRefresh so getTAddressList treats the reply as a fresh
        // first page.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;

            case R.id.mTvAddAddress:
                startActivityForResult(new Intent(mContext, AddSiteActivity.class)
                        .putExtra("title", "新增收货地址"), 1001);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // When checkedWifi returns false nothing is requested: the spinner stops, the toast shows
        // only if rows are already on screen, and an empty list is hidden instead.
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
        // Example: with pageTotal 3, after pages 1 to 3 pageno is 3, so the next call ends
        // loading; at pageno 2 it asks for page 3.
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);

    }


    private void initList() {
        // The page number is sent as a string.
        mPresenter.getTAddressList(mContext, "" + pageno);
    }


    @Override
    public void getTAddressList(List<AddressEntity> list, int pageTotal) {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Overwritten on every reply, so a later page can change the stop point.
        this.pageTotal = pageTotal;
        // A showing spinner marks a full reload, which replaces the rows and re-enables load-more;
        // otherwise the reply is a further page appended below.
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
    public void getListFailure() {
        // A failed load-more only fails that page; any other failure clears all rows.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            // Steps pageno back so the next load-more retries the same page; for example, failing
            // page 2 returns pageno to 1.
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // Clears all rows and stops the spinner before showNodata(0).
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void delTAddress() {
        ToastUtil.showShortToast("删除成功");
        // Reloads from page 1 rather than removing the row locally.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void updateTAddress() {
        // Updates the flags in place instead of reloading: only the row at selectPosition gets "1"
        // and all others get "0", so at most one default is shown.
        List<AddressEntity> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIs_default(i == selectPosition ? "1" : "0");
        }
        ToastUtil.showShortToast("编辑成功！");
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1001 request that ended with RESULT_OK reloads; a cancelled add or edit leaves
        // the list as it is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }
}
