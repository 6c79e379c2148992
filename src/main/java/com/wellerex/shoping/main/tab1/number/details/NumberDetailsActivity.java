/*
 * Shows one number's details, lets the user collect it, share it and open the pay screen, and runs
 * a countdown while an order on it is pending. initData reads the id extra and asks the presenter
 * for the number. getTVipNumberInfo fills the views, keeps the entity and, for an ordered number,
 * starts a background loop that ticks the remaining seconds down in times and writes
 * countdownText. That loop posts a message each second to mHandler, which repaints the countdown
 * and pay button on the main thread. countdownText is shared state: "0" means payment is open, and
 * any other value blocks the pay tap.
 */
package com.wellerex.shoping.main.tab1.number.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.NumberEntity;
import com.wellerex.shoping.main.tab1.number.pay.NumberPayActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.tool.ShareHelper;
import com.wellerex.shoping.utils.TextViewUtils;
import com.wellerex.shoping.utils.ToastUtil;
import com.webxh.common.tool.DPIUtil;
import com.webxh.common.view.CircleImageView;

public class NumberDetailsActivity extends BaseMVPActivity<NumberDetailsPresenter, NumberDetailsModel> implements View.OnClickListener, NumberDetailsContract.View {
    private ScrollView mScrollView;
    private Button mBtnPay;         //支付
    private LinearLayout mLayCountdown;//倒计时
    private TextView mTvCountdown;     //倒计时文本

    private CircleImageView mIvLogo;   //logo
    private ImageView mIvCollect;          //收藏按钮
    private TextView mTvNum;           //号码
    private TextView mTvAmount;        //预存
    private TextView mTvBrand;         //品牌
    private TextView mTvLocation;      //归属地
    private TextView mTvRealAmount;    //实际预存
    private TextView mTvCost;          //包含消费
    private TextView mTvHint;          //温馨提示

    /**
     * id comes from the launching intent and keys every request here. follow holds the collect
     * flag as text. mEntity stays null until the first successful load.
     */
    private String id;
    private String follow;
    private NumberEntity mEntity;
    /**
     * countdownText starts at "0", so payment is open before any countdown. times is the remaining
     * seconds, written by the details callback and decremented by the countdown loop.
     */
    private String countdownText = "0";
    private long times = 0L;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_number_details);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("号码详情");
        mScrollView = getView(R.id.mScrollView);
        mBtnPay = getView(R.id.mBtnPay);
        mLayCountdown = getView(R.id.mLayCountdown);
        mTvCountdown = getView(R.id.mTvCountdown);
        mIvLogo = getView(R.id.mIvLogo);
        mIvCollect = getView(R.id.mIvCollect);
        mTvNum = getView(R.id.mTvNum);
        mTvAmount = getView(R.id.mTvAmount);
        mTvBrand = getView(R.id.mTvBrand);
        mTvLocation = getView(R.id.mTvLocation);
        mTvRealAmount = getView(R.id.mTvRealAmount);
        mTvCost = getView(R.id.mTvCost);
        mTvHint = getView(R.id.mTvHint);
    }

    @Override
    public void initListeners() {
        mBtnPay.setOnClickListener(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // The screen's content only appears once this request returns to getTVipNumberInfo.
        mPresenter.getTVipNumberInfo(mContext,id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mLayCollect:// 收藏
                // Collect and share both require login first; when checkLogin returns false the
                // action is skipped.
                if(App.checkLogin(mContext)){
                    mPresenter.getTaddCollection(mContext,id);
                }
                break;
            case R.id.mLayShare:// 分享
                if(App.checkLogin(mContext)){
                    // Before details arrive there is nothing to share, so the load is requested
                    // again and the user is asked to retry.
                    if(mEntity==null){
                        mPresenter.getTVipNumberInfo(mContext,id);
                        ToastUtil.showShortToast("暂未获取到数据，请稍后重试");
                        return;
                    }
                    ShareHelper.openShare(mContext,v,mEntity.getShare_title(),mEntity.getShare_url(),mEntity.getShare_content(),mEntity.getShare_img());
                }
                break;
            case R.id.mBtnPay:// 支付
                if(App.checkLogin(mContext)){
                    // While a countdown is shown, countdownText holds "mm:ss", so taps do nothing
                    // until it returns to "0". Request code 1001 is matched in onActivityResult.
                    if(countdownText.equals("0")){
                        startActivityForResult(new Intent(mContext,NumberPayActivity.class).putExtra("id",id),1001);
                    }
                }
                break;
            case R.id.mIvTitleBack:// 返回
                finish();
                break;
        }
    }

    @Override
    public void getTVipNumberInfo(NumberEntity entity) {
        if(entity!=null){
            mEntity = entity;
            TextViewUtils.changeColor(mContext,mTvNum,entity.getPhone(),entity.getPhone_rule_num(),R.color.c_333,R.color.e60B17);
            mTvAmount.setText("¥"+entity.getAmount());
            mTvBrand.setText(entity.getBrand_name());
            mTvLocation.setText(entity.getCity());
            mTvRealAmount.setText(entity.getReal_amount()+"元");   //实际预存
            mTvCost.setText(entity.getSet_meal());                   //包含消费
            mTvHint.setText(entity.getKindly_reminder());            //温馨提示

            // Without a cover URL, the bundled operator icon is loaded. Otherwise the remote cover
            // is decoded into a 70dp square bitmap and set by hand, with the same icon as
            // placeholder and error image.
            if(TextUtils.isEmpty(entity.getCover())){
                Glide.with(mContext)
                        .load(R.mipmap.icon_operator)
                        .asBitmap()
                        .placeholder(R.mipmap.icon_operator)
                        .error(R.mipmap.icon_operator)
                        .into(mIvLogo);
            }else{
                Glide.with(mContext).load(entity.getCover())
                        .asBitmap()
                        .placeholder(R.mipmap.icon_operator)
                        .error(R.mipmap.icon_operator)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(DPIUtil.dip2px(mContext,70), DPIUtil.dip2px(mContext,70)) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                mIvLogo.setImageBitmap(resource);
                            }
                        });
            }

            // 是否收藏了
            follow = entity.getFollow();
            // Only the exact text "1" counts as collected; any other value shows the not-collected
            // icon.
            mIvCollect.setImageResource(follow.equals("1") ? R.mipmap.icon_collect : R.mipmap.icon_no_collect);
            // With is_order "1", the remaining cancel_time drives the countdown. Any other value,
            // or no time left, clears the countdown and restores the normal pay button at once.
            if(entity.getIs_order().equals("1")){//已预存
                times = entity.getCancel_time();
                if(times>0){
                    // At most one countdown loop exists per activity. A later reload only
                    // overwrites times, which the running loop picks up on its next tick.
                    if(mThread==null){
                        mThread = new CountdownThread();
                        new Thread(mThread).start();
                    }
                }else{
                    countdownText = "0";
                    mLayCountdown.setVisibility(View.GONE);
                    mBtnPay.setBackgroundResource(R.drawable.button_bg);
                }
            }else{
                times = 0;
                countdownText = "0";
                mLayCountdown.setVisibility(View.GONE);
                mBtnPay.setBackgroundResource(R.drawable.button_bg);
            }
        }else{
            ToastUtil.showShortToast("该靓号不存在");
            finish();
        }
    }

    @Override
    public void getTaddCollection() {
        // The reply is not inspected: any success callback flips the local flag, so the icon and
        // toast follow the previous local state rather than a fresh server value.
        follow = follow.equals("1") ? "0" : "1";
        mIvCollect.setImageResource(follow.equals("1") ? R.mipmap.icon_collect : R.mipmap.icon_no_collect);
        if(follow.equals("1")){
            ToastUtil.showShortToast("收藏成功！");
        }else{
            ToastUtil.showShortToast("取消收藏成功！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with RESULT_OK from the pay screen reloads the details, so the order state and
        // countdown reflect the payment.
        if(requestCode==1001 && resultCode==RESULT_OK){
            mPresenter.getTVipNumberInfo(mContext,id);
        }
    }

    @Override
    protected void onDestroy() {
        if(mThread!=null){
            // The loop sees the flag after its current sleep and exits. Removing queued messages
            // keeps pending ticks from reaching the views of a destroyed activity.
            mThread.endThread = true;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created by getTVipNumberInfo and stopped by onDestroy; null means no countdown has started.
     */
    public CountdownThread mThread;

    private class CountdownThread implements Runnable{
        /**
         * volatile so the write made in onDestroy on the main thread is seen by the loop thread.
         */
        public volatile boolean endThread;

        @Override
        public void run() {
            // Each pass sleeps one second, formats the current value, then counts down, so the
            // first tick shows the value as received. Example: times 3725 gives d 0, h 1, m 2, s 5
            // and shows "02:05". The day and hour parts only serve to reduce the remainder to
            // minutes and seconds.
            while (!endThread) {
                try {
                    Thread.sleep(1000);
                    // Time has run out, and setting countdownText to "0" enables payment again on the
                    // next message.
                    if(times==0){
                        countdownText="0";
                    }else{
                        //到天数
                        long d = times/(24*60*60);
                        long h = (times - d*24*60*60)/(60*60);
                        long m = (times - d*24*60*60 - h*60*60)/60;
                        long s = times - d*24*60*60 - h*60*60 - 60*m;
                        countdownText = (m<10 ? "0"+m:m) + ":"+(s<10?"0"+s:s);
                    }
                    // The decrement stops at zero, so times never goes negative and the loop keeps
                    // posting ticks until the activity ends.
                    if(times>=1) {
                        times -= 1;
                    }
                    // Views are not touched here because this runs off the main thread. The
                    // message carries no data; the handler reads countdownText directly.
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the activity and repaints there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    // "0" hides the countdown row and sets the normal pay background. Any other
                    // text shows the row and the no_pay background.
                    mLayCountdown.setVisibility(countdownText.equals("0") ? View.GONE : View.VISIBLE);
                    mTvCountdown.setText(countdownText);
                    mBtnPay.setBackgroundResource(countdownText.equals("0") ? R.drawable.button_bg : R.drawable.no_pay_button_bg);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
