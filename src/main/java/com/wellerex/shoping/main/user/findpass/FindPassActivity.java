/*
 * Password-reset screen: the user requests an SMS code for a phone number, then submits the phone,
 * the code and a new password entered twice. Both actions pass the same phone check before going
 * to the presenter. The presenter calls back resetPassword on success, which closes the screen, or
 * getSMS once a code is sent, which starts the send-code countdown.
 */
package com.wellerex.shoping.main.user.findpass;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.TimeCountUtil;

/**
 * 找回密码
 */
public class FindPassActivity extends BaseMVPActivity<FindPassPresenter, FindPassModel> implements FindPassContract.View,
        View.OnClickListener {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtOldPass;
    private EditText mEtRePass;
    private Button mBtnSendCode;

    /**
     * Phone last read from the input, overwritten on each send-code or submit.
     */
    private String phone;
    private TimeCountUtil timeCountUtil;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_pass);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("找回密码");

        mEtPhone = getView(R.id.mEtPhone);
        mEtCode = getView(R.id.mEtCode);
        mEtOldPass = getView(R.id.mEtOldPass);
        mEtRePass = getView(R.id.mEtRePass);
        mBtnSendCode = getView(R.id.mBtnSendCode);

        // Timer built over the send-code button; started in getSMS and cancelled in onDestroy.
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendCode);
    }

    @Override
    public void initListeners() {
        mBtnSendCode.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mBtnSendCode:
                //获取验证码
                phone = mEtPhone.getText().toString();
                // Only the first character and the length are checked: "13800000000" passes, while
                // a 10-character number or one starting with "2" is rejected before any request.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号");
                    return;
                }
                mPresenter.getSMS(mContext, phone);
                break;
            case R.id.mTvSubmit:
                submit();
                break;
        }
    }

    private void submit() {
        phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String pass = mEtOldPass.getText().toString();
        String rePass = mEtRePass.getText().toString();
        // Checks run in order, and the first failure shows its toast and stops: for example, a
        // five-character password gets the minimum-length message even if the repeat differs.
        if (!phone.startsWith("1") || phone.length() != 11) {
            ToastUtil.showShortToast("请输入正确的手机号");
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        } else if (TextUtils.isEmpty(pass)) {
            ToastUtil.showShortToast("请输入密码");
            return;
        } else if (pass.length() < 6) {
            ToastUtil.showShortToast("密码不能小于6位");
            return;
        } else if (TextUtils.isEmpty(rePass)) {
            ToastUtil.showShortToast("请再次输入密码");
            return;
        } else if (!pass.equals(rePass)) {
            ToastUtil.showShortToast("两次输入的密码不一样");
            return;
        }
        mPresenter.resetPassword(mContext, phone, code, pass);
    }

    @Override
    public void resetPassword() {
        ToastUtil.showShortToast("找回密码成功，请前去登录");
        finish();
    }

    @Override
    public void getSMS() {
        timeCountUtil.start();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the screen being destroyed before initViews created the timer.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }
}
