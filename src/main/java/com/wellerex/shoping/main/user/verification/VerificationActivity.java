/*
 * Runs phone verification in two stages: the user requests an SMS code, then verify sends the
 * phone and code, together with the openId and type from the intent, to getBindUser. A response
 * without an is_register value is saved as a login, and the activity closes with result 1002. An
 * is_register of "1" reveals the password field and swaps the verify button for submit, which
 * registers with an empty code. An error from getBindUser closes the screen. The phone field holds
 * the number captured by the last verify or send-code click.
 */
package com.wellerex.shoping.main.user.verification;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.app.App;
import com.wellerex.shoping.entity.UserEntity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.TimeCountUtil;

/**
 * 手机验证：验证码登录，未注册时设置密码注册
 */

public class VerificationActivity extends BaseMVPActivity<VerificationPresenter, VerificationModel> implements VerificationContract.View, View.OnClickListener {


    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassWord;
    private Button mBtnSendCode;
    private String openId;
    private String type;
    private String phone;
    private TimeCountUtil timeCountUtil;
    private String password;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_verification_phone);

    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("手机验证");
        mEtPhone = getView(R.id.mEtPhone);
        mEtPassWord = getView(R.id.mEtPassWord);
        mEtCode = getView(R.id.mEtCode);

        mBtnSendCode = getView(R.id.mBtnSendCode);
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendCode);

    }

    @Override
    public void initListeners() {
        mBtnSendCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        openId = getIntent().getStringExtra("openId");
        type = getIntent().getStringExtra("type");
        if (type == null)
            type = "";
        if (openId == null)
            openId = "";
        // phone is still null here because nothing assigns it earlier; setting "" lets the submit
        // branch call startsWith() on it and show the invalid-number toast if no number has been
        // captured yet.
        if (phone == null)
            phone = "";

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvVerify:
                phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();

                if (phone.startsWith("1") && (phone.length() == 11)) {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtil.showShortToast("请输入验证码");
                        // The break leaves the switch, so no request is sent when the code is
                        // empty.
                        break;
                    }
                    mPresenter.getBindUser(mContext, openId, type, phone, code);
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号");
                }
                break;
            case R.id.mTvSubmit:
                password = mEtPassWord.getText().toString();
                // Uses the phone captured on the last verify or send-code click, not the field's
                // current text, so registration goes out with the number from that click.
                if (phone.startsWith("1") && (phone.length() == 11)) {
                    if (TextUtils.isEmpty(password)) {
                        ToastUtil.showShortToast("请输入密码");
                        break;
                    }
                    // No SMS code is sent again; an empty string goes in its place.
                    mPresenter.register(mContext, openId, type, phone, "", password);
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号");
                }


                break;
            // 发送验证码
            case R.id.mBtnSendCode:

                phone = mEtPhone.getText().toString();
                if (phone.startsWith("1") && (phone.length() == 11)) {
                    mPresenter.getSMS(mContext, phone);
                } else {
                    ToastUtil.showShortToast("请输入正确的手机号");
                }
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void getBindUser(UserEntity user, String o) {
        // A null user comes from the presenter's error path and closes the screen without a
        // message.
        if (user != null) {
            String isRegister = user.getIs_register();
            // A non-null is_register shows the tips if present; only "1" changes the layout, and
            // any other value leaves the screen as it is.
            if (isRegister != null) {
                if (user.getTips() != null)
                    ToastUtil.showShortToast(user.getTips());
                if (isRegister.equals("1")) {
                    // 手机未注册
                    mEtPassWord.setVisibility(View.VISIBLE);
                    getView(R.id.mViewPass).setVisibility(View.VISIBLE);
                    getView(R.id.mTvVerify).setVisibility(View.GONE);
                    getView(R.id.mTvSubmit).setVisibility(View.VISIBLE);
                }
            } else {
                // A user with no is_register value is stored through App.saveAsPerson, and result
                // code 1002 goes back on the launching intent.
                ToastUtil.showShortToast("登录成功");
                App.saveAsPerson(mContext, user);
                setResult(1002, getIntent());
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void getSMS() {
        // 执行验证码计时
        timeCountUtil.start();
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1001 is handled. It copies phone and password from the
        // returned data, adds this screen's openId, and closes with RESULT_OK.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // 注册成功 带回用户名
            Intent i = getIntent();
            i.putExtra("phone", data.getStringExtra("phone"));
            i.putExtra("password", data.getStringExtra("password"));
            i.putExtra("openId", openId);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the send-button timer before destruction; the null check covers destruction
        // before initViews() ran.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }
}
