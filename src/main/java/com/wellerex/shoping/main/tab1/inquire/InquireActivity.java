/*
 * Lets the user open phone or data recharge, request an SMS code for a phone number, and submit
 * the number and code to look up its bill. It reuses the bill inquiry presenter and model. getSMS
 * starts a 60 second cooldown on the send button, and a successful queryPhoneTrade opens
 * BillInquireActivity with the phone and code. The summary callback is left empty here.
 */
package com.wellerex.shoping.main.tab1.inquire;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.main.tab1.charge.ChargeActivity;
import com.wellerex.shoping.main.tab1.inquire.billInquire.BillInquireActivity;
import com.wellerex.shoping.main.tab1.inquire.billInquire.BillInquireContract;
import com.wellerex.shoping.main.tab1.inquire.billInquire.BillInquireModel;
import com.wellerex.shoping.main.tab1.inquire.billInquire.BillInquirePresenter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;

/**
 * Description: 查询充值
 */

public class InquireActivity extends BaseMVPActivity<BillInquirePresenter, BillInquireModel> implements BillInquireContract.View, View.OnClickListener {
    private EditText mEtPhone, mEtCode;
    private TextView mTvSendCode;
    /**
     * code keeps the value read at submit time so the success callback can forward it.
     */
    private String phone = "", code = "", month = "";
    /**
     * Held so that onDestroy can cancel a running countdown.
     */
    private CountDownTimer mTimer;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_inquire);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("查询充值");
        mEtPhone = getView(R.id.mEtPhone);
        mEtCode = getView(R.id.mEtCode);
        mTvSendCode = getView(R.id.mTvSendCode);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.mIvTitleBack:
                finish();
                break;
            //话费充值
            case R.id.mLayPhoneCharge:
                startActivity(new Intent(mContext, ChargeActivity.class));
                break;
            //流量充值
            case R.id.mLayFlowCharge:
                // Opens the same screen as phone recharge; the only difference is the extra "type"
                // set to "1".
                startActivity(new Intent(mContext, ChargeActivity.class).putExtra("type", "1"));
                break;
            //获取验证码
            case R.id.mTvSendCode:
                phone = mEtPhone.getText().toString();
                // A number counts as valid when it starts with 1 and has exactly 11 characters;
                // for example, "1" followed by ten digits passes, while a 10-character entry does
                // not.
                if (phone.startsWith("1") && phone.length() == 11) {
                    mPresenter.getSMS(mContext, phone);
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号码");
                }
                break;
            //提交
            case R.id.mBtnSubmit:
                String submitPhone = mEtPhone.getText().toString();
                code = mEtCode.getText().toString();
                if (submitPhone.startsWith("1") && submitPhone.length() == 11) {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShortToast("请输入验证码");
                        return;
                    }
                    mPresenter.queryPhoneTrade(mContext, submitPhone, code, "");
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号码");
                }
                break;
        }
    }

    @Override
    public void queryPhoneSumary(InquireEntity mEntity) {
    }

    @Override
    public void queryPhoneTrade(InquireEntity mEntity) {
        // The phone is read again from the field when the reply arrives, while code still holds
        // the value from submit time.
        phone = mEtPhone.getText().toString();
        startActivity(new Intent(mContext, BillInquireActivity.class)
                .putExtra("phone", phone)
                .putExtra("code", code));
    }

    @Override
    public void getSMS() {
        // Ticks every 1000 ms for 60000 ms, and integer division shows the whole seconds left; for
        // example, 42500 ms remaining gives "42 s".
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSendCode.setText(millisUntilFinished / 1000 + " s");
                // The send view stays unclickable for the whole countdown and is enabled again in
                // onFinish.
                mTvSendCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                mTvSendCode.setText("获取验证码");
                mTvSendCode.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from updating the text view after the screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
