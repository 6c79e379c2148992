/*
 * Collects a phone number, SMS code, password twice and an optional invite value, checks them
 * locally, and hands them to RegisterPresenter, which calls back register() or getSMS() on this
 * view. A send-code click validates the phone and asks the presenter for an SMS, and the timer on
 * the send button starts only when the presenter reports the send went through. The phone,
 * password and openId fields are shared between submit() and register(), so the values returned to
 * the caller are the ones captured at the last submit. When an openId arrives in the intent, the
 * phone is shown read-only instead of being editable.
 */
package com.wellerex.shoping.main.user.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.web.MyWebViewActivity;
import com.wellerex.shoping.widght.TimeCountUtil;

public class RegisterActivity extends BaseMVPActivity<RegisterPresenter, RegisterModel> implements RegisterContract.View, View.OnClickListener {
    private EditText mEtPhone;
    private TextView mTvPhone;
    private EditText mEtCode;
    private EditText mEtOldPass;
    private EditText mEtRePass;
    private Button mBtnSendCode;

    private String openId;
    private String type;
    private TimeCountUtil timeCountUtil;
    private EditText mEtInvite_from;
    private String phone;
    private String password;
    /**
     * Starts true, so the agreement counts as accepted until the checkbox image is tapped, and
     * each tap flips it.
     */
    private boolean isAgreement = true;
    private ImageView mIvSelect;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("用户注册");
        mEtPhone = getView(R.id.mEtPhone);
        mTvPhone = getView(R.id.mTvPhone);
        mEtCode = getView(R.id.mEtCode);
        mEtOldPass = getView(R.id.mEtOldPass);
        mEtRePass = getView(R.id.mEtRePass);
        mEtInvite_from = getView(R.id.mEtInvite_from);
        mBtnSendCode = getView(R.id.mBtnSendCode);
        mIvSelect = getView(R.id.mIvSelect);

        // 验证码计时
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendCode);
    }

    @Override
    public void initListeners() {
        mBtnSendCode.setOnClickListener(this);
        mIvSelect.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Missing extras become empty strings, so the later isEmpty() checks and the request
        // parameters never see null.
        openId = getIntent().getStringExtra("openId");
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        if (type == null)
            type = "";
        if (openId == null)
            openId = "";
        if (phone == null)
            phone = "";

        mTvPhone.setText(phone);
        mEtPhone.setText(phone);
        // With an empty openId the user types the number; otherwise the passed phone is shown in
        // the TextView. mEtPhone is filled either way, so submit() still reads the passed number
        // from the hidden field.
        mEtPhone.setVisibility(openId.isEmpty() ? View.VISIBLE : View.GONE);
        mTvPhone.setVisibility(!openId.isEmpty() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 发送验证码
            case R.id.mBtnSendCode:
                phone = mEtPhone.getText().toString();
                // Only the leading "1" and an 11-character length are checked; 13800138000 passes,
                // while 1380013800 (10 characters) gets the invalid-number toast.
                if (phone.startsWith("1") && (phone.length() == 11)) {
                    mPresenter.getSMS(mContext, phone);
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号");
                }
                break;
            case R.id.mTvSubmit:
                submit();
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mIvSelect:
                // The image is chosen from the old value before it flips: when isAgreement was
                // true, the unselected icon is shown and the flag becomes false.
                mIvSelect.setImageResource(isAgreement ? R.mipmap.icon_unselect : R.mipmap.icon_select);
                isAgreement = !isAgreement;
                break;
            case R.id.mTvAgreement:
                startActivity(new Intent(mContext, MyWebViewActivity.class).putExtra("title", "3C通信协议").putExtra("url", App.HOST + "/h5/index/infomation.html?id=1"));
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone format, non-empty code,
     * non-empty password, at least 6 characters, matching repeat, then agreement accepted. The
     * invite field may be empty and is sent as typed.
     */
    private void submit() {
        phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        password = mEtOldPass.getText().toString();
        String rePassword = mEtRePass.getText().toString();
        String inviteFrom = mEtInvite_from.getText().toString();
        // 判断必填项
        if (phone.startsWith("1") && phone.length() == 11) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShortToast("请输入验证码");
                return;
            } else if (TextUtils.isEmpty(password)) {
                ToastUtil.showShortToast("请输入密码");
                return;
            } else if (password.length() < 6) {
                ToastUtil.showShortToast("密码不得小于6位");
                return;
            } else if (!rePassword.equals(password)) {
                ToastUtil.showShortToast("两次输入的密码不一致");
                return;
            } else if (!isAgreement) {
                ToastUtil.showShortToast("您还未同意用户服务协议");
                return;
            } else {
                mPresenter.register(mContext, openId, type, phone, code, password, inviteFrom);
            }
        } else {
            ToastUtil.showShortToast("请输入正确的手机号");
        }

    }

    @Override
    public void register() {
        ToastUtil.showShortToast("注册成功");
        Intent i = getIntent();
        i.putExtra("phone", phone);
        i.putExtra("password", password);
        i.putExtra("openId", openId);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Reached only after the presenter treats the SMS request as sent, so a failed request leaves
     * the send button untouched.
     */
    @Override
    public void getSMS() {
        // 执行验证码计时
        timeCountUtil.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before the activity is destroyed; the null check covers destruction
        // before initViews() ran.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }

}
