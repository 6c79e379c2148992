/*
 * Shows one product order, fetched by the id passed in the launching Intent, and lets the user act
 * on it according to its status code. initData reads the cached payment password and the order id,
 * then asks the presenter to load the order. The presenter's callback getTProductOrderByID stores
 * the entity and status, switches which sections and buttons are visible, and fills the views. The
 * header and footer holding the order details are attached to the video list adapter, so a single
 * RecyclerView scrolls the details, the video row and the logistics info together. Buttons,
 * dialogs and child screens lead to presenter calls or results that set isChange and mostly reload
 * the order. Leaving returns RESULT_OK only when isChange is set.
 */
package com.wellerex.shoping.main.tab4.order.productOrderDetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.entity.VideoEntity;
import com.wellerex.shoping.main.tab1.adapter.ReviewVideoDetailsTopAdapter;
import com.wellerex.shoping.main.tab1.shop.shopDetails.ShopDetailsActivity;
import com.wellerex.shoping.main.tab4.adapter.ProductDetailsAdapter;
import com.wellerex.shoping.main.tab4.order.ReceiveDialog;
import com.wellerex.shoping.main.tab4.order.applyAfterSale.ApplyAfterSaleActivity;
import com.wellerex.shoping.main.tab4.order.evaluate.OrderEvaluateActivity;
import com.wellerex.shoping.main.tab4.order.selectPayWay.SelectPayWayActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.wellerex.shoping.widght.GSYVideoView;
import com.wellerex.shoping.widght.InfoDialog;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.webxh.common.tool.DPIUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 商品订单详情
 */
public class ProductOrderDetailsActivitys extends BaseMVPActivity<ProductOrderDetailsPresenter, ProductOrderDetailsModel> implements ProductOrderDetailsContract.View, View.OnClickListener {

    /**
     * Payment password flag cached from PreferencesManager in initData. An empty string means none
     * is set, and confirming receipt then opens the setup prompt instead of the password dialog.
     * It is overwritten with a non-empty marker when PayPassActivity returns RESULT_OK for request
     * 1004.
     */
    private String paypass = "";

    @Override
    public void setContentView() {
        // The layout supplies mRecyclerView, mFrameLayout, the title and the bottom button bar
        // that initViews looks up with getView.
        setContentView(R.layout.activity_tab4_product_order_detailss);
    }

    /**
     * These views come from the inflated header and footer, or from the bottom bar, and stay null
     * until initViews runs.
     */
    private TextView mTvOrderNo;
    private TextView mTvStatus;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private ProductDetailsAdapter mAdapter;
    private TextView mTvNum;
    private TextView mTvTotalAmount;
    private TextView mTvFreight;
    private TextView mTvActuallyPay;
    private LinearLayout mLayLogistics;
    private TextView mTvLogistics;
    private TextView mTvLogisticsNo;
    private TextView mTvLogisticsRemark;
    private TextView mTvTime;
    private Button mBtnLeft;
    private Button mBtnRight;
    private LinearLayout mLayBottom;
    private LinearLayout mLayLogisticsInformations;
    private LinearLayout mLayVideo;

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("订单详情");

        // Inflated with a null parent, so the header and footer stand alone until addHeaderView
        // and addFooterView attach them to mTopAdapter at the end of this method.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.head_tab4_product_order_details, null);
        View footView = LayoutInflater.from(mContext).inflate(R.layout.foot_tab4_product_order_details, null);
        mTvOrderNo = headView.findViewById(R.id.mTvOrderNo);
        mTvStatus = headView.findViewById(R.id.mTvStatus);
        mTvName = headView.findViewById(R.id.mTvName);
        mTvPhone = headView.findViewById(R.id.mTvPhone);
        mTvAddress = headView.findViewById(R.id.mTvAddress);
        // Product rows sit in a non-scrolling list inside the header. ProductDetailsAdapter starts
        // with no data and is filled by setNewData once the order arrives.
        NoScrollRecyclerView mRecyclerViews = headView.findViewById(R.id.mRecyclerViews);
        mRecyclerViews.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ProductDetailsAdapter(null);
        mRecyclerViews.setAdapter(mAdapter);
        mTvNum = headView.findViewById(R.id.mTvNum);
        mTvTotalAmount = headView.findViewById(R.id.mTvTotalAmount);
        mTvFreight = headView.findViewById(R.id.mTvFreight);
        mTvActuallyPay = headView.findViewById(R.id.mTvActuallyPay);
        mTvLogistics = footView.findViewById(R.id.mTvLogistics);
        mTvLogisticsNo = footView.findViewById(R.id.mTvLogisticsNo);
        mTvLogisticsRemark = footView.findViewById(R.id.mTvLogisticsRemark);
        mTvTime = footView.findViewById(R.id.mTvTime);
        mLayVideo = headView.findViewById(R.id.mLayVideo);
        // The video block, the logistics block and the bottom bar all start hidden, and
        // getTProductOrderByID shows them by status, so no action button appears before an order
        // has loaded.
        mLayVideo.setVisibility(View.GONE);
        mLayLogistics = footView.findViewById(R.id.mLayLogistics);
        mLayLogistics.setVisibility(View.GONE);
        // The bottom bar and its two buttons come from the activity layout through getView, unlike
        // the header and footer views above.
        mLayBottom = getView(R.id.mLayBottom);
        mLayBottom.setVisibility(View.GONE);
        mBtnLeft = getView(R.id.mBtnLeft);
        mBtnRight = getView(R.id.mBtnRight);
        mLayLogisticsInformations = headView.findViewById(R.id.mLayLogisticsInformations);


        //视频
        RecyclerView mRecyclerView = getView(R.id.mRecyclerView);
        mTopAdapter = new ReviewVideoDetailsTopAdapter(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mTopAdapter);
        FrameLayout mFrameLayout = getView(R.id.mFrameLayout);
        // One player is driven through GSYVideoHelper. mFrameLayout is the container it uses for
        // full-screen playback, which backFromFull later leaves.
        GSYVideoView mVideoPlayer = new GSYVideoView(this);
        mHelper = new GSYVideoHelper(this, mVideoPlayer);      //初始化
        mHelper.setFullViewContainer(mFrameLayout);
        mVideoPlayer.setShrinkImageRes(R.mipmap.icon_smallscreen);
        mVideoPlayer.setEnlargeImageRes(R.mipmap.icon_fullscreen);
        View imageView = mVideoPlayer.getStartButton();
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The start button is resized to a 50 dp square, converted to pixels for the screen
        // density.
        layoutParams.width = DPIUtil.dip2px(this, 50);
        layoutParams.height = DPIUtil.dip2px(this, 50);
        imageView.setLayoutParams(layoutParams);

        GSYVideoHelper.GSYVideoHelperBuilder builder = new GSYVideoHelper.GSYVideoHelperBuilder();
        builder.setHideActionBar(true)
                .setHideStatusBar(true)
                .setNeedLockFull(false)
                .setCacheWithPlay(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setLockLand(true);
        // The same builder goes to the helper and to mTopAdapter, so the row and the full-screen
        // player use the same playback options.
        mHelper.setGsyVideoOptionBuilder(builder);
        mTopAdapter.setVideoHelper(mHelper, builder);
        // The header sits above the single video row and the footer below it, so the video appears
        // between the order details and the logistics info.
        mTopAdapter.addHeaderView(headView);
        mTopAdapter.addFooterView(footView);

    }

    @Override
    public void initListeners() {
        // Relies on initViews having created the buttons and mAdapter; called earlier, these lines
        // would throw NullPointerException.
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped product row. Its product id opens the shop page, while evaluate and
                // after-sale also pass the order id so those screens can address this order.
                ProductOrderEntity.ProductListBean entity = (ProductOrderEntity.ProductListBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.mLayout:
                        startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", entity.getProduct_id()));
                        break;
                    case R.id.mTvEvaluate:// 马上评价
                        // Request code 1001 is shared with after-sale and payment.
                        // onActivityResult treats any RESULT_OK for it as a change and reloads the
                        // order.
                        startActivityForResult(new Intent(mContext, OrderEvaluateActivity.class)
                                .putExtra("id", id)
                                .putExtra("pId", entity.getProduct_id())
                                .putExtra("cover", entity.getProduct_cover())
                                .putExtra("title", entity.getProduct_title())
                                .putExtra("attribute", entity.getAttribute()),1001);
                        break;
                    case R.id.mTvReturn://    售后申请
                        // After-sale passes the row's own id as pId, where evaluate passes the
                        // product id, and it adds the price and count.
                        startActivityForResult(new Intent(mContext, ApplyAfterSaleActivity.class)
                                .putExtra("id", id)
                                .putExtra("pId", entity.getId())
                                .putExtra("cover", entity.getProduct_cover())
                                .putExtra("title", entity.getProduct_title())
                                .putExtra("attribute", entity.getAttribute())
                                .putExtra("price", entity.getProduct_amount())
                                .putExtra("number", entity.getProduct_count()),1001);
                        break;
                }
            }
        });


    }

    @Override
    public void initData() {
        // Read once here and then held in memory. A password set later is seen only through
        // request 1004.
        paypass = PreferencesManager.getInstance().getPayPass();
        id = getIntent().getStringExtra("id");
        // The load is asynchronous, so status and mEntity stay null until getTProductOrderByID is
        // called back.
        mPresenter.getTProductOrderByID(mContext, id);
    }

    private String status;//1待支付 2待发货 3待收货

    @Override
    public void onClick(View v) {
        // Both bottom buttons branch on the status stored by the last load, so they assume an
        // order has already loaded.
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                // Same exit rule as the Back key in dispatchKeyEvent: RESULT_OK with the launching
                // Intent only when something changed.
                if (isChange) {
                    setResult(RESULT_OK, this.getIntent());
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.mBtnLeft://取消订单  查看物流
                // With status "1" the left button cancels after confirmation. With the other
                // status that shows it, "3", it opens the order's logistics_url in a web page
                // titled for logistics.
                if (status.equals("1")) {
                    showDialog("是否取消订单", 1);
                } else {
                    startActivity(new Intent(mContext, MyWebViewActivity.class)
                            .putExtra("url", mEntity.getLogistics_url())
                            .putExtra("title", "查看物流"));
                }
                break;
            case R.id.mBtnRight://   立即订购 申请退款 确认收货 立即评价
                // Status "1" goes to payment with isNumber false and this order id. On RESULT_OK,
                // request 1001 reloads the order with its new status.
                if (status.equals("1")) {  //马上支付
                    startActivityForResult(new Intent(mContext, SelectPayWayActivity.class)
                            .putExtra("isNumber", false)
                            .putExtra("id", id),1001);
                } else if (status.equals("2")) {//申请退款

                    // Action 2 makes the dialog's confirm button call refundOrderProduct.
                    showDialog("是否申请退款", 2);

                } else if (status.equals("3")) {//确认收货
                    // Confirming receipt needs a payment password. With none cached, the user is
                    // sent to set one first and this click does nothing else.
                    if (paypass.isEmpty()) {
                        toSetPayCode();
                        return;
                    }
                    ReceiveDialog dialog = new ReceiveDialog(mContext);
                    dialog.setSubmitClickListener(new ReceiveDialog.submitClockListener() {
                        @Override
                        public void onSubmit(String pwd) {
                            // The password typed into ReceiveDialog is sent unchanged with the
                            // order id. Success arrives in isOrderToSuccess.
                            mPresenter.isOrderToSuccess(mContext, id, pwd);
                        }
                    });
                    dialog.show();
                } else {
                    // Any status other than "1", "2" or "3" only shows a toast here.
                    ToastUtil.showShortToast("立即评价");
                }
                break;
        }
    }

    //-------------操作--------------------
    private String id;
    /**
     * Set by each successful change: completion, cancel, refund, or a RESULT_OK from a 1001 child
     * screen. It decides whether leaving the page returns RESULT_OK.
     */
    private boolean isChange;

    /**
     * Explains that a payment password is needed. Confirm opens PayPassActivity with request 1004,
     * and its RESULT_OK makes paypass non-empty, so the next confirm-receipt click shows the
     * password dialog. Cancel only dismisses.
     */
    private void toSetPayCode() {
        InfoDialog dialog = new InfoDialog(mContext, "", "需要设置支付密码后才能确认收货");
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
                startActivityForResult(new Intent(mContext, PayPassActivity.class),1004);
            }
        });
        dialog.show();
    }

    /**
     * action == 1 closes the order and action == 2 requests a refund. Any other value only
     * dismisses the dialog.
     */
    private void showDialog(String str, final int action) {
        InfoDialog dialog = new InfoDialog(mContext, "", str);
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
                if (action == 1) {
                    mPresenter.closeOrderProduct(mContext, id);
                } else if (action == 2) {
                    mPresenter.refundOrderProduct(mContext, id);
                }
            }
        });
        dialog.show();
    }

    //-------------数据--------------------
    private ProductOrderEntity mEntity;

    @Override
    public void getTProductOrderByID(ProductOrderEntity entity) {
        // mEntity is kept for the logistics URL used by the left button. Status drives the click
        // handlers and is handed to the adapter before its rows are replaced below.
        this.mEntity = entity;
        status = entity.getStatus();
        mAdapter.setStatus(status);
        // "1" offers cancel and pay, and "2" offers only refund; both hide video and logistics.
        // "3" shows them with logistics and confirm-receipt buttons, and "4" and "5" show them
        // with no bottom bar. Any other code only hides the bar, leaving video and logistics as
        // before. Example: after a refund request the reload brings the server's new code, and
        // this switch redraws the bar for it.
        switch (status) {
            case "1":
                mLayVideo.setVisibility(View.GONE);
                mLayLogistics.setVisibility(View.GONE);
                mLayBottom.setVisibility(View.VISIBLE);
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnLeft.setText("取消订单");
                mBtnRight.setText("立即订购");
                break;
            case "2":
                mLayVideo.setVisibility(View.GONE);
                mLayLogistics.setVisibility(View.GONE);
                mLayBottom.setVisibility(View.VISIBLE);
                mBtnLeft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText("申请退款");
                break;
            case "3":
                mLayVideo.setVisibility(View.VISIBLE);
                mLayLogistics.setVisibility(View.VISIBLE);
                mLayBottom.setVisibility(View.VISIBLE);
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnLeft.setText("查看物流");
                mBtnRight.setText("确认收货");
                break;
            case "4":
                mLayVideo.setVisibility(View.VISIBLE);
                mLayLogistics.setVisibility(View.VISIBLE);
                mLayBottom.setVisibility(View.GONE);
                break;
            case "5":
                mLayVideo.setVisibility(View.VISIBLE);
                mLayLogistics.setVisibility(View.VISIBLE);
                mLayBottom.setVisibility(View.GONE);
                break;
            default:
                mLayBottom.setVisibility(View.GONE);
                break;
        }
        mTvOrderNo.setText("订单编号：" + entity.getOrder_no());
        mTvStatus.setText(entity.getStatus_str());
        // status_color must be a string Color.parseColor accepts, such as "#FF5500"; anything else
        // throws IllegalArgumentException.
        mTvStatus.setTextColor(Color.parseColor(entity.getStatus_color()));
        mTvName.setText(entity.getRealname());
        mTvPhone.setText(entity.getPhone());
        // The address parts are joined with no separator: province "A", city "B", area "C" and
        // address "D" give "ABCD".
        mTvAddress.setText(entity.getProvince() + entity.getCity() + entity.getArea() + entity.getAddress());
        mAdapter.setNewData(entity.getProduct_list());
        // The count gets a "件" suffix and the amounts a "¥" prefix through plain string
        // concatenation, with no formatting or rounding.
        mTvNum.setText(entity.getOrder_num() + "件");
        mTvTotalAmount.setText("¥" + entity.getOrder_amount());
        // The freight line shows pay_amount and the actual-pay line shows paid_amount.
        mTvFreight.setText("¥" + entity.getPay_amount());
        mTvActuallyPay.setText("¥" + entity.getPaid_amount());
        mTvLogistics.setText(entity.getLogistics_company());
        mTvLogisticsNo.setText(entity.getLogistics_no());
        mTvLogisticsRemark.setText(entity.getLogistics_remarks());
        //视频
        VideoEntity item = new VideoEntity(entity.getVideo_url(), entity.getVideo_pic_url());
        // One video row per order: a reload replaces it.
        mTopAdapter.setNewData(new ArrayList<>(Collections.singletonList(item)));

        // The order time is shown in the footer, below the logistics info.
        mTvTime.setText(entity.getAdd_time());


    }

    @Override
    public void isOrderToSuccess(ProductOrderEntity entity) {
        // Marks the order as changed but does not reload. Only the status label and the sections
        // are updated, so the status field and the adapter keep the values from the last load.
        isChange = true;
        ToastUtil.showShortToast("订单已完成");
        // Logistics becomes visible and the bottom bar goes away, as getTProductOrderByID does for
        // status "4" and "5".
        mLayLogistics.setVisibility(View.VISIBLE);
        mLayBottom.setVisibility(View.GONE);
        mTvStatus.setText(entity.getStatus_str());
        mTvStatus.setTextColor(Color.parseColor(entity.getStatus_color()));
    }

    @Override
    public void closeOrderProduct() {
        // After a cancel, the page closes at once with RESULT_OK.
        isChange = true;
        ToastUtil.showShortToast("订单已取消");
        setResult(RESULT_OK, this.getIntent());
        finish();
    }

    @Override
    public void refundOrderProduct() {
        isChange = true;
        ToastUtil.showShortToast("申请退款成功");
        // Reloads so the switch in getTProductOrderByID rebuilds the buttons from the status the
        // server now reports.
        mPresenter.getTProductOrderByID(mContext, id);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed on key-down. In full screen it leaves full screen, otherwise it finishes
        // the page here. It returns RESULT_OK only if isChange is set.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            //监控/拦截/屏蔽返回键
            if (mHelper.backFromFull()) {
                return true;
            }
            if (isChange) {
                setResult(RESULT_OK, this.getIntent());
                finish();
            } else {
                finish();
            }
            return true;
        }
        // Other keys, and the key-up of Back, go through normal dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1004:
                // Any RESULT_OK from PayPassActivity counts as a password set; the marker text is
                // only ever tested for emptiness.
                if(resultCode == RESULT_OK){
                    paypass = "设置了密码";
                }
                break;
            case 1001:
                // RESULT_OK from evaluate, after-sale or payment. Other result codes leave the
                // page state unchanged.
                if(resultCode == RESULT_OK){
                    isChange = true;
                    mPresenter.getTProductOrderByID(mContext, id);
                }
                break;
        }
    }

    //.....................视频播放.....................
    private GSYVideoHelper mHelper;
    /**
     * Holds the single video row, with the order details as its header and the logistics info as
     * its footer.
     */
    private ReviewVideoDetailsTopAdapter mTopAdapter;

    @Override
    public void onBackPressed() {
        // Same full-screen check as in dispatchKeyEvent, for back presses that reach
        // onBackPressed.
        if (mHelper.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases this helper's player, then every player held by GSYVideoManager, so no video
        // keeps playing after the page is destroyed.
        super.onDestroy();
        mHelper.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();
    }


}
