/*
 * Checks a number, sends an SMS code and moves on to the bill screen. Each click validates the
 * typed number the same way before calling PhoneInquirePresenter, which goes through
 * PhoneInquireModel. The view's getSMS, called after a send succeeds, starts a countdown on the
 * send button. onDestroy cancels that countdown.
 */
package com.wellerex.shoping.main.tab1.inquire.phoneInquire;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.main.tab1.inquire.billInquire.BillInquireActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.TimeCountUtil;

/**
 * Entry screen: checks the number and shows its card, requests an SMS code with a countdown, and
 * opens BillInquireActivity with phone and the typed code.
 */
public class PhoneInquireActivity extends BaseMVPActivity<PhoneInquirePresenter, PhoneInquireModel> implements PhoneInquireContract.View, View.OnClickListener {

    private EditText mEtPhone;
    private TextView mTvPhone, mTvIccid, mTvBrand_name, mTvLocation, mTvWebsite, mTvService;
    private EditText mEtCode;
    private Button mBtnSendCode;

    /**
     * phone is updated from the input on every click, so the typed text wins over the Intent
     * value.
     */
    private String phone = "", code = "";
    private TimeCountUtil timeCountUtil;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_phone_inquire);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("号码查询");

        mEtPhone = getView(R.id.mEtPhone);
        mEtCode = getView(R.id.mEtCode);
        mBtnSendCode = getView(R.id.mBtnSendCode);
        mTvPhone = getView(R.id.mTvPhone);
        mTvIccid = getView(R.id.mTvIccid);
        mTvBrand_name = getView(R.id.mTvBrand_name);
        mTvLocation = getView(R.id.mTvLocation);
        mTvWebsite = getView(R.id.mTvWebsite);
        mTvService = getView(R.id.mTvService);

        // Runs a 60-second countdown that ticks each second and is tied to the send button. It
        // starts only in getSMS.
        timeCountUtil = new TimeCountUtil(this, 60000L, 1000L, mBtnSendCode);

    }

    @Override
    public void initData() {
        // Only pre-fills the input; no query runs until a click.
        phone = getIntent().getStringExtra("phone");
        mEtPhone.setText(phone);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题返回
            case R.id.mIvTitleBack:
                finish();
                break;
            //点击检测
            case R.id.mTvDetection:
                phone = mEtPhone.getText().toString();
                // Same rule as the other two checks below: exactly 11 characters and a leading
                // "1".
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号码");
                    return;
                }
                mPresenter.queryPhoneSumary(mContext, phone);
                break;
            //获取短信验证码
            case R.id.mBtnSendCode:
                phone = mEtPhone.getText().toString();
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号码");
                    return;
                }
                // The countdown does not start here. It starts only once the presenter reports the
                // code as sent.
                mPresenter.getSMS(mContext, phone);
                break;
            //提 交
            case R.id.mBtnSubmit:
                phone = mEtPhone.getText().toString();
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号码");
                    return;
                }
                // The code is not validated and may be empty; BillInquireActivity sends it in its
                // first query.
                code = mEtCode.getText().toString();
                startActivity(new Intent(mContext, BillInquireActivity.class)
                        .putExtra("phone", phone)
                        .putExtra("code", code));

                break;
        }
    }

    @Override
    public void queryPhoneSumary(InquireEntity entity) {
        // A null result leaves the shown details unchanged.
        if (entity != null) {
            mTvPhone.setText(entity.getPhone());
            mTvIccid.setText(entity.getIccid());
            mTvBrand_name.setText(entity.getBrand_name());
            mTvLocation.setText(entity.getPlace());
            mTvWebsite.setText(entity.getWebsite());
            mTvService.setText(entity.getService());
        }
    }

    @Override
    public void getSMS() {
        timeCountUtil.start();
    }

    @Override
    protected void onDestroy() {
        // Null-checked because onDestroy may run before initViews has created the timer.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }

}
