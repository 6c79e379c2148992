/*
 * Shows the user's cart list with pull-to-refresh, selection totals, one-step quantity edits and a
 * checkout button. onResume starts onRefresh, which asks the presenter for page 1; the presenter
 * answers through getTShoppingcartList or getListFailure. A quantity edit records its position,
 * direction and count before calling the presenter, and changeNumber reads those fields once the
 * server confirms, so the edit click must run first. mAllOrderList, mGoPayList and mTotalNum hold
 * the latest list and selection, and the settle button reads them.
 */
package com.wellerex.shoping.main.tab3;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.MainActivity;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.WarehouseEntity;
import com.wellerex.shoping.main.tab3.adapter.WarehouseAdapter;
import com.wellerex.shoping.main.tab3.settlement.SettlementActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库
 */
public class WarehouseActivity extends BaseMVPActivity<WarehousePresenter, WarehouseModel> implements WarehouseContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView mIvAllSelect;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvAllMoney, mTvSettlemen;
    private LinearLayout mLayAllSelect, mLayAccount;
    private WarehouseAdapter mAdapter;
    private ImageView mIvTitleBack;
    /**
     * Page requested by initList; onRefresh resets it to 1 and nothing shown here increments it.
     */
    private int pageno = 1;
    /**
     * Page count reported by the last successful list response.
     */
    private int pageTotal = 1;
    private Boolean isselect = true;//是否全选
    private List<WarehouseEntity> mAllOrderList = new ArrayList<>();
    /**
     * Summed quantity of selected items, recomputed on every adapter refresh callback; checkout is
     * blocked while it is 0.
     */
    private int mTotalNum = 0;//总数量
    private String back = "";//是否显示返回按钮
    /**
     * Selected entities collected during the last recount.
     */
    private ArrayList<WarehouseEntity> mGoPayList = new ArrayList<>();
    /**
     * Current state of the select-all toggle, kept in step with the adapter's callback and cleared
     * when the list is emptied.
     */
    private boolean mSelect;

    /**
     * Count reported by the adapter with the last edit click; changeNumber reloads the whole list
     * when it is 0.
     */
    private int mCount;
    private String editType;
    /**
     * Adapter position of the last edited row, read back in changeNumber.
     */
    private int selectPosition;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab3_warehouse);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("仓库");
        mIvTitleBack = getView(R.id.mIvTitleBack);
        mTvAllMoney = getView(R.id.mTvAllMoney);
        mTvSettlemen = getView(R.id.mTvSettlemen);
        mIvAllSelect = getView(R.id.mIvAllSelect);
        mLayAccount = getView(R.id.mLayAccount);
        mLayAllSelect = getView(R.id.mLayAllSelect);
        mSwipeRefresh = getView(R.id.mSwipeRefresh);
        mRecyclerView = getView(R.id.mRecyclerView);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        // Starts with no data; rows arrive in getTShoppingcartList.
        mAdapter = new WarehouseAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(1);
        // Shows the spinner from the first frame so the first response replaces the data rather
        // than appending.
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void initData() {
        // A missing or empty "back" extra hides the back arrow.
        back = getIntent().getStringExtra("back");
        if (back == null) back = "";
        if (back.equals("")) {
            mIvTitleBack.setVisibility(View.GONE);
        } else {
            mIvTitleBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        mAdapter.setOnEditClickListener(new WarehouseAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position, String id, int count, String type) {
                selectPosition = position;
                editType = type;
                // Only "-" decrements; any other type calls the add endpoint.
                if ("-".equals(type)) {
                    mPresenter.delShoppingcartCount(mContext, id);
                } else {
                    mPresenter.addShoppingcartCount(mContext, id);
                }
                mCount = count;
            }
        });
        // Called by the adapter with the all-selected state after selection changes, and used to
        // recompute the totals.
        mAdapter.setResfreshListener(new WarehouseAdapter.OnResfreshListener() {
            @Override
            public void onResfresh(boolean b) {
                mSelect = b;
                if (b) {
                    mIvAllSelect.setImageResource(R.mipmap.icon_select);
                } else {
                    mIvAllSelect.setImageResource(R.mipmap.icon_unselect);
                }
                mTotalNum = 0;
                float total = 0;
                mGoPayList.clear();
                for (int i = 0; i < mAllOrderList.size(); i++) {
                    if (mAllOrderList.get(i).isSelect()) {
                        // A null amount counts as 0; for example, amount "2.5" with count "3" adds
                        // 7.5 to the total and 3 to mTotalNum.
                        total = total + (mAllOrderList.get(i).getAmount() == null ? 0 : Float.parseFloat(mAllOrderList.get(i).getAmount())) * (Integer.valueOf(mAllOrderList.get(i).getCount()));
                        mTotalNum = (int) (mTotalNum + Float.valueOf(mAllOrderList.get(i).getCount()));//计算商品总数量
                        mGoPayList.add(mAllOrderList.get(i));
                    }
                }
                mTvAllMoney.setText("" + total);
                mTvSettlemen.setText("去结算(" + mTotalNum + ")");
            }
        });
        // Flips every entity's flag and redraws, which is expected to fire the adapter's refresh
        // callback and recompute totals.
        this.mLayAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelect = !mSelect;
                if (mSelect) {
                    mIvAllSelect.setImageResource(R.mipmap.icon_select);
                    for (int i = 0; i < mAllOrderList.size(); i++) mAllOrderList.get(i).setSelect(true);
                } else {
                    mIvAllSelect.setImageResource(R.mipmap.icon_unselect);
                    for (int i = 0; i < mAllOrderList.size(); i++) mAllOrderList.get(i).setSelect(false);
                }
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayAllSelect:
                if (isselect) {
                    mIvAllSelect.setImageResource(R.mipmap.icon_select);
                    for (int i = 0; i < mAllOrderList.size(); i++) mAllOrderList.get(i).setSelect(true);
                    isselect = false;
                } else {
                    mIvAllSelect.setImageResource(R.mipmap.icon_unselect);
                    for (int i = 0; i < mAllOrderList.size(); i++) mAllOrderList.get(i).setSelect(false);
                    isselect = true;
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.mTvSettlemen:
                // Builds a comma-joined id list such as "5,8" from the adapter rows that are
                // flagged.
                StringBuffer sb = new StringBuffer();
                List<WarehouseEntity> data = mAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isSelect()) {
                        sb.append(data.get(i).getId() + ",");
                    }
                }
                if (mTotalNum == 0) {
                    ToastUtil.showShortToast("您还未选择任何商品");
                    return;
                }
                // Drops the trailing comma left by the loop.
                sb.deleteCharAt(sb.length() - 1);
                startActivity(new Intent(mContext, SettlementActivity.class).putExtra("cart_ids", "" + sb));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // When checkedWifi() is false, the spinner stops and the user gets a toast if rows are
        // shown, or the list is hidden if it is empty.
        if (checkedWifi()) {
            pageno = 1;
            initList();
        } else {
            mSwipeRefresh.setRefreshing(false);
            if (this.mAdapter.getData().size() > 0) {
                ToastUtil.showShortToast("您的网络不太畅通，请检查网络！");
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void initList() {
        mPresenter.getTShoppingcartList(mContext, pageno + "");
    }

    @Override
    protected void onResume() {
        // Setting refreshing before onRefresh makes the response go through setNewData instead of
        // addData.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
        super.onResume();
    }

    @Override
    public void getTShoppingcartList(List<WarehouseEntity> list, int pageTotal) {
        // Resets the shared App flag that changeNumber sets.
        App.isRefersh = false;
        // Keeps only the latest response for the totals loop and select-all, even when the rows
        // are appended to the adapter.
        mAllOrderList = list;
        mRecyclerView.setVisibility(View.VISIBLE);//设置展示布局
        mLayAccount.setVisibility(View.VISIBLE);
        this.pageTotal = pageTotal;
        // A spinning refresh means page 1, which replaces the data; otherwise the page is appended
        // as load-more.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(list);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Any list error resets the screen to empty: no data view, zero totals and select-all cleared.
     */
    @Override
    public void getListFailure() {
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        mLayAccount.setVisibility(View.GONE);
        showNodata(0);
        mAdapter.setNewData(null);
        mTvAllMoney.setText("0.00");
        mTvSettlemen.setText("去结算(0)");
        mIvAllSelect.setImageResource(R.mipmap.icon_unselect);
        mSelect = false;
    }

    @Override
    public void changeNumber() {
        // Asks MainActivity, when it exists, to reload the product count.
        if (MainActivity.instance != null) {
            MainActivity.instance.getUserByIdProductNums();
        }
        App.isRefersh = true;
        // A zero count triggers a full reload; otherwise the row is patched locally by one step.
        if (mCount == 0) {
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        } else {
            if (mAdapter.getData().size() > 0) {
                WarehouseEntity entity = mAdapter.getData().get(selectPosition);
                int count = Integer.valueOf(entity.getCount());
                // For example, count "3" becomes "2" for "-" and "4" for "+"; any other type
                // stores mCount directly.
                if ("-".equals(editType)) {
                    entity.setCount("" + (count - 1));
                } else if ("+".equals(editType)) {
                    entity.setCount("" + (count + 1));
                } else {
                    entity.setCount("" + mCount);
                }
                mAdapter.getData().set(selectPosition, entity);
                mAdapter.notifyDataSetChanged();
            }
        }
        // An empty adapter after the edit gets the same empty-state reset as getListFailure.
        if (mAdapter.getData().size() <= 0) {
            mLayAccount.setVisibility(View.GONE);
            showNodata(0);
            mAdapter.setNewData(null);
            mTvAllMoney.setText("0.00");
            mTvSettlemen.setText("去结算(0)");
            mIvAllSelect.setImageResource(R.mipmap.icon_unselect);
            mSelect = false;
        } else {
            mLayAccount.setVisibility(View.VISIBLE);
        }
    }
}
