/*
 * Shows one status tab of number orders as a paged list with pull-to-refresh, load-more, per-row
 * actions and a live countdown. Refresh and load-more call the presenter, whose callbacks land in
 * the View methods here; whether the swipe spinner is showing decides if a page replaces the list
 * or is appended. Row actions store selectPosition before a request, so the success callback can
 * change or remove that row and then ask sibling tabs held by OrderActivity to reload. After the
 * first loaded page, a background loop ticks each second and counts down every order's cancel time
 * on the handler's thread until the view is destroyed.
 */
package com.wellerex.shoping.main.tab4.order.number;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication1.Authentication1Activity;
import com.wellerex.shoping.main.tab4.adapter.NumberOrderAdapter;
import com.wellerex.shoping.main.tab4.order.OrderActivity;
import com.wellerex.shoping.main.tab4.order.ReceiveDialog;
import com.wellerex.shoping.main.tab4.order.numberOrderDetails.NumberOrderDetailsActivity;
import com.wellerex.shoping.main.tab4.order.selectPayWay.SelectPayWayActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPFragment;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.wellerex.shoping.widght.InfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.webxh.common.tool.UtilHelper;

import java.util.List;

public class NumberOrderFragment extends BaseMVPFragment<NumberOrderPresenter, NumberOrderModel> implements NumberOrderContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener{

    private View mView;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Page last requested, starting at 1; refresh resets it and load-more advances it.
     */
    private int pageno=1;
    /**
     * Replaced by each successful result's page count; load-more stops once pageno reaches it.
     */
    private int pageTotal = 1; // 总页数
    private NumberOrderAdapter mAdapter;
    /**
     * Sent as status_type with every list request, so it needs setting before initData runs.
     */
    private String status_type;
    /**
     * Adapter position of the last tapped row child; the close, refund and receive success
     * callbacks act on this position, so it must still point at the same row when the reply
     * arrives.
     */
    private int selectPosition;
    /**
     * Countdown loop, created on the first successful load and stopped in onDestroyView.
     */
    public MyThread mMyThread;
    /**
     * Only checked for emptiness: empty means no payment password is known, so receiving an order
     * first offers to set one.
     */
    private String paypass = "";

    /**
     * Created in a field initializer without a Looper, so it is bound to the thread that
     * constructs the fragment. The countdown loop posts its work here, and a message with what 1
     * redraws the whole list.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg){
            if(msg.what == 1){
                mAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }
    };

    public NumberOrderFragment() {

    }

    public void setStatus_type(String status_type){
        this.status_type = status_type;
    }

    @Override
    public View loadXml(LayoutInflater inflater) {
        mView = inflater.inflate(R.layout.fragment_order, null);
        return mView;
    }

    @Override
    protected void initView() {
        mRecyclerView = getViewById(mView, R.id.mRecyclerView);
        mSwipeRefresh = getViewById(mView, R.id.mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.c_333);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; the first result goes through setNewData because initData turns the
        // spinner on first.
        mAdapter = new NumberOrderAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    public void initListeners() {
        getViewById(mView, R.id.btnReload).setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int i) {
                // The row entity is read and selectPosition stored before any branch, so later
                // callbacks refer to this row.
                final NumberOrderEntity entity = (NumberOrderEntity) adapter.getItem(i);
                selectPosition = i;
                switch (view.getId()){
                    case R.id.mLayout:
                        startActivityForResult(new Intent(mActivity,NumberOrderDetailsActivity.class)
                                .putExtra("id",entity.getId()),1001);
                        break;
                    case R.id.mTvLeft:
                        // Status 1 makes the left button cancel the order after confirmation; any
                        // other status opens the order's logistics URL in a web page.
                        if (entity.getStatus().equals("1")){
                            showDialog("是否取消订单",1,entity.getId());
                        }else{
                            startActivity(new Intent(mActivity,MyWebViewActivity.class)
                            .putExtra("url",entity.getLogistics_url())
                            .putExtra("title","查看物流"));
                        }
                        break;
                    case R.id.mTvRight:
                        // The right button depends on status: 1 opens payment, 2 asks to confirm a
                        // refund, 3 receives the order with the payment password, and any other
                        // value opens authentication with the order's phone and is_vip 1. Request
                        // code 1001 makes a RESULT_OK reply reload the order tabs.
                        if (entity.getStatus().equals("1")){
                            startActivityForResult(new Intent(mActivity,SelectPayWayActivity.class)
                                    .putExtra("isNumber",true)
                                    .putExtra("id",entity.getId()),1001);
                        }else if (entity.getStatus().equals("2")){
                            showDialog("是否申请退款",2,entity.getId());
                        }else if(entity.getStatus().equals("3")){ //确认收货
                            // Without a known payment password the user is first offered to set
                            // one; otherwise the password typed into ReceiveDialog goes straight
                            // to the presenter.
                            if (paypass.isEmpty()){
                                toSetPayCode();
                            }else{
                                ReceiveDialog dialog = new ReceiveDialog(mActivity);
                                dialog.setSubmitClickListener(new ReceiveDialog.submitClockListener() {
                                    @Override
                                    public void onSubmit(String pass) {
                                        mPresenter.isOrderToSuccess(mActivity,entity.getId(),pass);
                                    }
                                });
                                dialog.show();
                            }
                        }else{
                            startActivityForResult(new Intent(mActivity,Authentication1Activity.class)
                            .putExtra("phone",entity.getPhone_vip())
                            .putExtra("is_vip","1"),1001);
                        }
                        break;
                }
            }
        });
    }


    /**
     * Request code 1004 lets onActivityResult mark the password as set when PayPassActivity
     * returns RESULT_OK.
     */
    private void toSetPayCode() {
        InfoDialog dialog = new InfoDialog(mActivity, "", "需要设置支付密码后才能确认收货");
        dialog.setTitleViible(false);
        dialog.setCancelButtonText("取消");
        dialog.setConfirmButtonText("前去设置");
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
                startActivityForResult(new Intent(mActivity, PayPassActivity.class), 1004);
            }
        });
        dialog.show();
    }

    @Override
    public void initData() {
        // The saved payment password is read again on every initData, including the reloads that
        // other tabs trigger.
        paypass = PreferencesManager.getInstance().getPayPass();
        // The spinner is turned on before requesting so getOrderProductVip treats the reply as a
        // fresh first page.
        mSwipeRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnReload){
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * i picks the action on confirm: 1 closes the order, 2 asks for a refund, and any other value
     * only dismisses.
     */
    private void showDialog(String info, final int i, final String id){
        InfoDialog dialog = new InfoDialog(mActivity,"",info);
        dialog.setTitleViible(false);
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
                if (i == 1){
                    mPresenter.closeOrderPhoneVip(mActivity,id);
                }else if (i == 2){
                    mPresenter.refundOrderPhoneVip(mActivity,id);
                }
            }
        });
        dialog.show();
    }

    private void initList() {
        // pageno is sent as text; the page size is fixed by the model.
        mPresenter.getOrderProductVip(mActivity, status_type, pageno + "");
    }

    @Override
    public void onRefresh() {
        // Online, the list restarts at page 1. Offline, pageno is left as it is, the spinner stops
        // and only the no-network layout shows.
        if (UtilHelper.IsHaveInternet(mActivity)) {
            pageno = 1;
            initList();
        }else {
            mSwipeRefresh.setRefreshing(false);
            mRecyclerView.setVisibility(View.GONE);
            getViewById(mView,R.id.layNoWifi).setVisibility(View.VISIBLE);
            getViewById(mView,R.id.layNoData).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is switched off around the page check and back on right after. Example:
        // with pageTotal 3, pages 2 and 3 are fetched, and the next request at pageno 3 ends
        // loading.
        mSwipeRefresh.setEnabled(false);
        if (pageno >= pageTotal) {
            mAdapter.loadMoreEnd();
        } else {
            pageno++;
            initList();
        }
        mSwipeRefresh.setEnabled(true);
    }

    @Override
    public void getOrderProductVip(List<NumberOrderEntity> orderEntityList, int pagecount) {
        mRecyclerView.setVisibility(View.VISIBLE);
        getViewById(mView, R.id.layNoData).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        pageTotal = pagecount;
        stopLoading();
        // A showing spinner marks a refresh or first load, so the page replaces the data and
        // load-more is enabled again; otherwise it was a load-more page and is appended.
        if (mSwipeRefresh.isRefreshing()) {
            mAdapter.setNewData(orderEntityList);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(orderEntityList);
            mAdapter.loadMoreComplete();
        }

        // Only one countdown loop runs per view; it starts here, after data exists, not in
        // initView.
        if (mMyThread == null) {
            mMyThread = new MyThread();
            new Thread(mMyThread).start();
        }

    }

    @Override
    public void getListFaiture() {
        // A failed later page is rolled back so the next load-more asks for the same page again;
        // for example, if pageno 3 fails it returns to 2 and the list stays as it was.
        if (!mSwipeRefresh.isRefreshing() && pageno > 1) {
            pageno--;
            mAdapter.loadMoreFail();
            return;
        }
        // A failed first page or refresh empties the adapter and shows the no-data layout.
        getViewById(mView, R.id.layNoWifi).setVisibility(View.GONE);
        getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mAdapter.setNewData(null);
        mSwipeRefresh.setRefreshing(false);
        mAdapter.loadMoreFail();
        showNodata(0);
    }

    @Override
    public void closeOrderPhoneVip() {
        ToastUtil.showShortToast("取消订单成功");
        // Removes the row at selectPosition; when it was the last one, the same empty state as a
        // failed load is shown.
        mAdapter.remove(selectPosition);
        if (mAdapter.getData().size() <= 0) {
            getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mAdapter.setNewData(null);
            mSwipeRefresh.setRefreshing(false);
            mAdapter.loadMoreFail();
            showNodata(0);
        }
        // The cancelled order changes tabs, so the other one of oneNumFragment and twoNumFragment
        // reloads; on any other tab neither branch runs.
        if (((OrderActivity)mActivity).oneNumFragment == this){
            ((OrderActivity)mActivity).twoNumFragment.initData();
        }
        if (((OrderActivity)mActivity).twoNumFragment == this){
            ((OrderActivity)mActivity).oneNumFragment.initData();
        }
    }

    @Override
    public void isOrderToSuccess(NumberOrderEntity entity) {
        ToastUtil.showShortToast("订单已完成");
        // On oneNumFragment the row stays and takes the new status fields from the returned
        // entity, while fourNumFragment and fiveNumFragment reload.
        if (((OrderActivity)mActivity).oneNumFragment == this){
            NumberOrderEntity data = mAdapter.getItem(selectPosition);
            data.setStatus(entity.getStatus());
            data.setStatus_str(entity.getStatus_str());
            data.setStatus_color(entity.getStatus_color());
            mAdapter.notifyItemChanged(selectPosition);
            ((OrderActivity)mActivity).fourNumFragment.initData();
            ((OrderActivity)mActivity).fiveNumFragment.initData();
        }
        // On fourNumFragment the row leaves the list, and oneNumFragment and fiveNumFragment
        // reload. On any other tab only the toast shows.
        if (((OrderActivity)mActivity).fourNumFragment == this){
            mAdapter.remove(selectPosition);
            if (mAdapter.getData().size() <= 0) {
                getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mAdapter.setNewData(null);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.loadMoreFail();
                showNodata(0);
            }
            ((OrderActivity)mActivity).oneNumFragment.initData();
            ((OrderActivity)mActivity).fiveNumFragment.initData();
        }
    }

    @Override
    public void refundOrderPhoneVip() {
        ToastUtil.showShortToast("申请退款成功");
        // threeNumFragment removes the row and reloads oneNumFragment; any other tab refreshes
        // itself from page 1 and reloads threeNumFragment.
        if (((OrderActivity)mActivity).threeNumFragment == this){
            mAdapter.remove(selectPosition);
            if (mAdapter.getData().size() <= 0) {
                getViewById(mView, R.id.layNoData).setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mAdapter.setNewData(null);
                mSwipeRefresh.setRefreshing(false);
                mAdapter.loadMoreFail();
                showNodata(0);
            }
            ((OrderActivity)mActivity).oneNumFragment.initData();
        }else{
            mSwipeRefresh.setRefreshing(true);
            onRefresh();
            ((OrderActivity)mActivity).threeNumFragment.initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Replies from the details, payment and authentication screens ask OrderActivity to
            // reload through getNewData(true).
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    ((OrderActivity)mActivity).getNewData(true);
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    // Any non-empty value passes the check in the receive branch; the text itself
                    // is not used.
                    paypass = "设置了密码";
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The flag ends the loop at its next check; clearing the field lets a later view start a
        // fresh loop in getOrderProductVip.
        if (mMyThread != null) {
            mMyThread.endThread = true;
            mMyThread = null;
        }
        super.onDestroyView();
    }

    private class MyThread implements Runnable {
        /**
         * Volatile so that the write from onDestroyView on the UI thread is seen by the loop
         * thread.
         */
        public volatile boolean endThread;
        MyThread() {}
        @Override
        public void run() {
            // Loops until endThread becomes true. Each tick is posted to handler, so the data is
            // read and changed on the UI thread. Exceptions from sleep are caught, and the loop
            // keeps going.
            while(!endThread){
                try {
                    Thread.sleep(1000);
                    handler.post(new Runnable() {
                    @Override
                    public void run() {
                    // Runs on the handler's thread. cancel_time is in seconds and drops by one per
                    // tick; time holds the value from before this tick.
                    for (int i = 0;i<mAdapter.getData().size() ;i++){
                        long time = mAdapter.getData().get(i).getCancel_time();
                        if (time==0){
                            mAdapter.getData().get(i).setTime("0");
                        }else {
                            // Only minutes and seconds make up the text, because days and hours
                            // are subtracted but not shown. For 125, min_ is 2 and rest is 5,
                            // which gives 02:05.
                            long rest = time;
                            long day = rest / 86400;//天
                            rest = rest - day*86400;
                            long hour_= rest / 3600;
                            rest = rest - hour_*3600;
                            long min_ = rest / 60;//分
                            rest = rest - min_*60; //秒
                            String min = "";
                            // Values below 10 get a leading zero, so 5 becomes 05.
                            if (min_<10){
                                min = "0"+min_;
                            }else{
                                min = min_+"";
                            }
                            String second = "";
                            if (rest<10){
                                second = "0"+rest;
                            }else{
                                second = rest+"";
                            }
                            mAdapter.getData().get(i).setTime(min+":"+second);
                        }
                        // When the last second passes (time 1 becomes 0), the tab reloads from
                        // page 1 so the returned data replaces the row; rows already at 0 stay at
                        // 0.
                        if (time>=1){
                            mAdapter.getData().get(i).setCancel_time(time-1);
                            if (time == 1){
                                mSwipeRefresh.setRefreshing(true);
                                onRefresh();
                            }
                        }
                    }
                    }
                    });
                    // Queued after the posted update on the same handler, so the redraw for what 1
                    // sees the new times.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }

}
