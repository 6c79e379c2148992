/*
 * Shows one phone-number order and runs the actions it allows. initData reads the "id" extra and
 * asks the presenter to load the order; the presenter's callback getTOrderPhoneInfo fills the
 * fields and picks the bottom buttons from the status codes "1" to "4". Taps either open other
 * screens with request code 1001 or 1004, whose OK results reload the order or record a pay
 * password, or pass through a confirm dialog to the presenter's cancel, refund and receive calls.
 * Any change sets isChange, so leaving returns RESULT_OK. For status "1" a worker Runnable counts
 * cancel_time down each second under the activity lock and posts to mHandler, which updates the
 * title on the main thread.
 */
package com.wellerex.shoping.main.tab4.order.numberOrderDetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.main.tab1.realname.authentication.authentication1.Authentication1Activity;
import com.wellerex.shoping.main.tab4.order.ReceiveDialog;
import com.wellerex.shoping.main.tab4.order.selectPayWay.SelectPayWayActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.TextViewUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.wellerex.shoping.widght.InfoDialog;
import com.webxh.common.tool.DPIUtil;

/**
 * @des: 手机号码-订单详情
 */
public class NumberOrderDetailsActivity extends BaseMVPActivity<NumberOrderDetailsPresenter, NumberOrderDetailsModel> implements NumberOrderDetailsContract.View, View.OnClickListener {

    /**
     * Title-bar text reused as the countdown display, with a clock icon drawn to its left.
     */
    private TextView mTvEditTitle;
    private TextView mTvOrderNo, mTvStatus, mTvName, mTvPhone, mTvAddress, mTvNumber, mTvPrice, mTvLocation, mTvCost, mTvSetMeal, mTvTotalAmount, mTvFreight, mTvActuallyPay,
            mTvLogistics, mTvLogisticsNo, mTvLogisticsRemark, mTvTime;
    private ImageView mIvPic;
    private LinearLayout mLayLogistics, mLayBottom;
    private Button mBtnLeft, mBtnRight;
    /**
     * Order id from the launching intent, sent with every request on this page.
     */
    private String id;
    /**
     * Set after any call or child screen changes the order; back navigation then returns RESULT_OK
     * with the original intent so the caller can refresh.
     */
    private boolean isChange;
    /**
     * status is copied from the last loaded entity and drives both the button layout and onClick;
     * phone is the ordered number (phone_vip), passed to the real-name screen.
     */
    private String status, phone;
    private NumberOrderEntity mEntity;


    /**
     * Started at most once per activity; onDestroy stops it through endThread.
     */
    public CountdownThread mThread;
    /**
     * Written by the worker thread and read by mHandler on the main thread; the value "0" means no
     * countdown, and the title is then hidden.
     */
    private volatile String countdownText = "0";
    /**
     * Seconds left before the unpaid order is cancelled, read and changed under the activity lock
     * by both threads.
     */
    private volatile long times = 0;
    /**
     * Only its emptiness matters: empty makes "confirm receipt" ask the user to set a pay password
     * first.
     */
    private String paypass = "";

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_number_order_details);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("订单详情");
        mTvEditTitle = getView(R.id.mTvEditTitle);
        mTvEditTitle.setTextColor(getResources().getColor(R.color.e60B17));

        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // the drawable's minimum size first.
        Drawable minuteDra = mContext.getResources().getDrawable(R.mipmap.icon_countdown);
        minuteDra.setBounds(0, 0, minuteDra.getMinimumWidth(),
                minuteDra.getMinimumHeight());
        mTvEditTitle.setCompoundDrawablePadding(DPIUtil.dip2px(mContext,6));
        mTvEditTitle.setCompoundDrawables(minuteDra, null, null, null);

        mTvOrderNo = getView(R.id.mTvOrderNo);
        mTvStatus = getView(R.id.mTvStatus);
        mTvName = getView(R.id.mTvName);
        mTvPhone = getView(R.id.mTvPhone);
        mTvAddress = getView(R.id.mTvAddress);
        mIvPic = getView(R.id.mIvPic);
        mTvNumber = getView(R.id.mTvNumber);
        mTvPrice = getView(R.id.mTvPrice);
        mTvLocation = getView(R.id.mTvLocation);
        mTvCost = getView(R.id.mTvCost);
        mTvSetMeal = getView(R.id.mTvSetMeal);
        mTvTotalAmount = getView(R.id.mTvTotalAmount);
        mTvFreight = getView(R.id.mTvFreight);
        mTvActuallyPay = getView(R.id.mTvActuallyPay);
        mTvLogistics = getView(R.id.mTvLogistics);
        mTvLogisticsNo = getView(R.id.mTvLogisticsNo);
        mTvLogisticsRemark = getView(R.id.mTvLogisticsRemark);
        mTvTime = getView(R.id.mTvTime);
        mLayLogistics = getView(R.id.mLayLogistics);
        // Both the logistics block and the bottom bar stay hidden until a load picks the layout
        // for its status.
        mLayLogistics.setVisibility(View.GONE);//隐藏物流信息
        mLayBottom = getView(R.id.mLayBottom);
        mLayBottom.setVisibility(View.GONE);//隐藏
        mBtnLeft = getView(R.id.mBtnLeft);
        mBtnRight = getView(R.id.mBtnRight);
    }

    @Override
    public void initListeners() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    @Override
    public void initData() {
        paypass = PreferencesManager.getInstance().getPayPass();
        id = getIntent().getStringExtra("id");
        // Asynchronous; the result arrives in getTOrderPhoneInfo.
        mPresenter.getTOrderPhoneInfo(mContext, id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnLeft://左按钮
                // Relies on status having been set by a completed load; for "1" the left button
                // cancels, otherwise it shows logistics.
                if (status.equals("1")) {//待支付
                    showDialog("是否取消订单", 1);
                } else {
                    // Opens the entity's logistics URL in the in-app web view.
                    startActivity(new Intent(mContext, MyWebViewActivity.class)
                            .putExtra("url", mEntity.getLogistics_url())
                            .putExtra("title", "查看物流"));//查看物流
                }
                break;
            case R.id.mBtnRight://右按钮
                if (status.equals("1")) {//去支付
                    // Request 1001: an OK result marks the page changed and reloads the order.
                    startActivityForResult(new Intent(mContext, SelectPayWayActivity.class).putExtra("isNumber", true).putExtra("id", id), 1001);
                } else if (status.equals("2")) {//申请退款
                    showDialog("是否申请退款", 2);
                } else if (status.equals("3")) {//确认收货
                    // Without a stored pay password the dialog offering to set one is shown
                    // instead of the receipt dialog.
                    if (paypass.isEmpty()) {
                        toSetPayCode();
                        return;
                    }
                    // The dialog collects the pay password; the presenter sends it, and success
                    // lands in isOrderToSuccess.
                    ReceiveDialog dialog = new ReceiveDialog(mContext);
                    dialog.setSubmitClickListener(new ReceiveDialog.submitClockListener() {
                        @Override
                        public void onSubmit(String pay_password) {
                            mPresenter.isOrderToSuccess(mContext, id, pay_password);
                        }
                    });
                    dialog.show();

                } else {//4,去实名
                    // Reached when the right button shows "去实名", i.e. status "4" and
                    // is_authentication "0"; uses request 1001 so an OK result reloads too.
                    startActivityForResult(new Intent(mContext, Authentication1Activity.class).putExtra("phone", phone).putExtra("is_vip", "1"), 1001);
                }
                break;
            case R.id.mIvTitleBack:
                if (isChange) {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    private void toSetPayCode() {
        // Confirm opens PayPassActivity with request 1004; its OK result makes paypass non-empty
        // in onActivityResult.
        InfoDialog ddialog = new InfoDialog(mContext, "", "需要设置支付密码后才能确认收货");
        ddialog.setTitleViible(false);
        ddialog.setCancelButtonText("取消");
        ddialog.setConfirmButtonText("前去设置");
        ddialog.setCancelButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        ddialog.setConfirmButtonClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivityForResult(new Intent(mContext, PayPassActivity.class), 1004);
            }
        });
        ddialog.show();
    }

    /**
     * @param message 文本提示
     */
    private void showDialog(String message, final int type) {
        // type 1 sends a cancel request and type 2 a refund request once confirmed; cancel closes
        // the dialog without a request.
        InfoDialog dialog = new InfoDialog(mContext, "", message);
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
                if (type == 1) {
                    mPresenter.closeOrderPhoneVip(mContext, id);//取消订单
                } else if (type == 2) {
                    mPresenter.refundOrderPhoneVip(mContext, id);//申请退款
                }

            }
        });
        dialog.show();
    }

    @Override
    public void getTOrderPhoneInfo(NumberOrderEntity mEntity) {
        this.mEntity = mEntity;
        // Kept in the field so onClick can branch on it and read the logistics URL.
        status = mEntity.getStatus();
        // Hidden by default; only the countdown handler shows it again, once countdownText is not
        // "0".
        mTvEditTitle.setVisibility(View.GONE);
        // Same lock as the worker's tick, so a tick in progress cannot mix old and reset values;
        // after the reset the worker, if running, keeps producing "0" and the title stays hidden.
        synchronized (this) {
            times = 0;
            countdownText = "0";
        }
        switch (status) {
            case "1":
                mLayLogistics.setVisibility(View.GONE);
                mLayBottom.setVisibility(View.VISIBLE);
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnLeft.setText("取消订单");
                mBtnRight.setText("立即订购");
                synchronized (this) {
                    times = mEntity.getCancel_time();
                }
                // Only one worker is created; on a later load it picks up the new times. Example:
                // times 90 shows "01:30" about one second later, then counts down to 89.
                if (times > 0) { // 开始计时
                    if (mThread == null) {
                        mThread = new CountdownThread();
                        new Thread(mThread).start();
                    }
                } else {
                    // Countdown already zero: nothing is started and the title stays hidden.
                    countdownText = "0";
                    mTvEditTitle.setVisibility(View.GONE);
                }
                break;
            case "2":
                mLayLogistics.setVisibility(View.GONE);
                mLayBottom.setVisibility(View.VISIBLE);
                mBtnLeft.setVisibility(View.GONE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnRight.setText("申请退款");
                break;
            case "3":
                mLayLogistics.setVisibility(View.VISIBLE);
                mLayBottom.setVisibility(View.VISIBLE);
                mBtnLeft.setVisibility(View.VISIBLE);
                mBtnRight.setVisibility(View.VISIBLE);
                mBtnLeft.setText("查看物流");
                mBtnRight.setText("确认收货");
                break;
            case "4":
                mLayLogistics.setVisibility(View.VISIBLE);
                // A completed order keeps its bottom bar only while real-name authentication is
                // still missing.
                if (mEntity.getIs_authentication().equals("0")) {//还未实名认证
                    mLayBottom.setVisibility(View.VISIBLE);
                    mBtnLeft.setVisibility(View.GONE);
                    mBtnRight.setVisibility(View.VISIBLE);
                    mBtnRight.setText("去实名");
                } else {
                    mLayBottom.setVisibility(View.GONE);
                }
                break;
            // Any other status has no actions, so the bottom bar is hidden.
            default:
                mLayBottom.setVisibility(View.GONE);
                break;
        }
        mTvOrderNo.setText("订单编号：" + mEntity.getOrder_no());
        mTvStatus.setText(mEntity.getStatus_str());
        // Color.parseColor expects a string such as "#RRGGBB" and throws IllegalArgumentException
        // for one it cannot parse.
        mTvStatus.setTextColor(Color.parseColor(mEntity.getStatus_color()));
        mTvName.setText(mEntity.getRealname());
        mTvPhone.setText(mEntity.getPhone());
        // Province, city, area and street are joined with no separator.
        mTvAddress.setText(mEntity.getProvince() + mEntity.getCity() + mEntity.getArea() + mEntity.getAddress());
        Glide.with(mContext).load(mEntity.getCover()).error(R.mipmap.icon_operator).placeholder(R.mipmap.icon_operator).into(mIvPic);
        // Stored before display because the real-name button passes it on.
        phone = mEntity.getPhone_vip();
        TextViewUtils.changeColor(mContext, mTvNumber, phone,
                mEntity.getPhone_rule_num(), R.color.c_333, R.color.e60B17);
        mTvPrice.setText("¥" + mEntity.getAmount());
        mTvLocation.setText(mEntity.getBrand_name() + " " + mEntity.getPhone_city());
        mTvCost.setText(mEntity.getReal_amount());
        mTvSetMeal.setText(mEntity.getSet_meal());
        mTvTotalAmount.setText("¥" + mEntity.getAmount());
        mTvFreight.setText("¥" + mEntity.getPay_amount());
        mTvActuallyPay.setText("¥" + mEntity.getPaid_amount());
        mTvLogistics.setText(mEntity.getLogistics_company());
        mTvLogisticsNo.setText(mEntity.getLogistics_no());
        mTvLogisticsRemark.setText(mEntity.getLogistics_remarks());
        mTvTime.setText(mEntity.getAdd_time());

    }

    @Override
    protected void onDestroy() {
        if (mThread != null) {
            // The worker sees the volatile flag and leaves its loop after its current sleep;
            // removing queued messages keeps pending ticks from reaching the views.
            mThread.endThread = true;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void closeOrderPhoneVip() {
        // Cancel finishes the page at once with RESULT_OK rather than reloading.
        isChange = true;
        ToastUtil.showShortToast("订单已取消");
        setResult(Activity.RESULT_OK, getIntent());
        finish();

    }

    @Override
    public void isOrderToSuccess(NumberOrderEntity entity) {
        // Updated in place from the returned entity: logistics shown, action bar hidden, new
        // status text and color.
        isChange = true;
        ToastUtil.showShortToast("订单已完成");
        mLayLogistics.setVisibility(View.VISIBLE);
        mLayBottom.setVisibility(View.GONE);
        mTvStatus.setText(entity.getStatus_str());
        mTvStatus.setTextColor(Color.parseColor(entity.getStatus_color()));
    }

    @Override
    public void refundOrderPhoneVip() {
        isChange = true;
        ToastUtil.showShortToast("申请退款成功");
        // Refund reloads the order so the status and buttons come from the server.
        mPresenter.getTOrderPhoneInfo(mContext, id);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Shared by payment and real-name; both reload on OK.
            case 1001:
                if (resultCode == RESULT_OK) {
                    isChange = true;
                    mPresenter.getTOrderPhoneInfo(mContext, id);
                }
                break;
            case 1004:
                if (resultCode == RESULT_OK) {
                    // Any non-empty value works, since only isEmpty() is checked before confirming
                    // receipt.
                    paypass = "设置了密码";
                }
                break;
        }
    }

    /**
     * @des: 根据KeyEvent 的返回值（true或false）
     * 来判断是否传递KeyEvent（true时不传递，false传递）
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-down is consumed here and ends the page, with RESULT_OK when the order
        // changed; other keys go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isChange) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            } else {
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 倒计时线程
     */
    private class CountdownThread implements Runnable {
        /**
         * Set from the main thread; volatile so the loop sees the change.
         */
        public volatile boolean endThread;

        @Override
        public void run() {
            while (!endThread) {
                try {
                    // Sleeps before each tick, so the first text appears about one second after
                    // the start.
                    Thread.sleep(1000);
                    synchronized (NumberOrderDetailsActivity.this) {
                        if (times == 0) {
                            countdownText = "0";
                        } else {
                            long second, minute, hour, day;
                            // Splits times into days, hours, minutes and seconds; the text holds
                            // minutes and seconds. Example: times 125 gives minute 2, second 5,
                            // text "02:05".
                            day = times / (24 * 60 * 60);
                            hour = (times - day * (24 * 60 * 60)) / (60 * 60);
                            minute = (times - day * (24 * 60 * 60) - hour * (60 * 60)) / 60;
                            second = times - day * (24 * 60 * 60) - hour * (60 * 60) - minute * 60;
                            countdownText = (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
                        }
                        // Stops at zero, so the tick after reaching 0 writes "0" and the title
                        // hides.
                        if (times >= 1) {
                            times = times - 1;
                        }
                    }
                    // what 1 is the only code mHandler acts on.
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Created in a field initializer, so it belongs to the thread that builds the activity, the
     * main thread, and may touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Hidden for "0", otherwise shows the remaining time next to the clock icon.
                    mTvEditTitle.setVisibility(countdownText.equals("0") ? View.GONE : View.VISIBLE);
                    mTvEditTitle.setText(countdownText + "");
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
