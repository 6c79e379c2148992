/*
 * Screen for setting the payment password: the user requests an SMS code for the phone number
 * saved in PreferencesManager, then enters the code and the new password twice. Local checks in
 * submit() run before the presenter sends anything; the presenter calls back getSMS() to start the
 * countdown on the send button, or updatePayPassword() to report success, return RESULT_OK and
 * close.
 */
package com.wellerex.shoping.main.tab4.setting.payPass;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.PreferencesManager;
import com.wellerex.shoping.utils.ToastUtil;
import com.wellerex.shoping.widght.TimeCountUtil;

public class PayPassActivity extends BaseMVPActivity<PayPassPresenter, PayPassModel> implements PayPassContract.View,
        View.OnClickListener {
    private EditText mEtPassWord;
    private EditText mEtRePassWord;
    private EditText mEtCode;
    private Button mBtnSendCode;
    /**
     * Loaded once in initData(); the code and password fields are re-read from the inputs on every
     * submit.
     */
    private String phone;
    private String code;
    private String password;
    private String repass;
    private TimeCountUtil timeCountUtil;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_pay_pass);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("支付密码");
        mEtPassWord = getView(R.id.mEtPassWord);
        mEtRePassWord = getView(R.id.mEtRePassWord);

        /*验证码*/
        mEtCode = getView(R.id.mEtCode);
        mBtnSendCode = getView(R.id.mBtnSendCode);
        // Countdown bound to the send-code button, built with 60000 and 1000; it is started only
        // after the server confirms an SMS, in getSMS().
        timeCountUtil = new TimeCountUtil(this, 60000, 1000, mBtnSendCode);
    }

    @Override
    public void initListeners() {
        mBtnSendCode.setOnClickListener(this);
    }

    @Override
    public void initData() {
        phone = PreferencesManager.getInstance().getPhone();
    }

    /*======================================onClick=============================================*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mBtnSendCode:
                // With no saved phone the click does nothing and shows no message.
                if (phone!=null)
                mPresenter.getSMS(mContext,phone);
                break;
            case R.id.mBtnSubmit:
                submit();
                break;
        }
    }

    private void submit(){
        code = mEtCode.getText().toString();
        password = mEtPassWord.getText().toString();
        repass = mEtRePassWord.getText().toString();
        // Checks run in this order and stop at the first failure: code, password, length, repeat,
        // match. For example "12345" stops at the length check, while "abcdef" and "abcdeg" reach
        // the final mismatch toast.
        if (TextUtils.isEmpty(code)){
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastUtil.showShortToast("请输入密码");
            return;
        }
        if (password.length() < 6){
            ToastUtil.showShortToast("密码不能小于6位");
            return;
        }
        if (TextUtils.isEmpty(repass)){
            ToastUtil.showShortToast("请再次输入密码");
            return;
        }
        if (!password.equals(repass)){
            ToastUtil.showShortToast("两次输入的密码不一样");
        }else{
            mPresenter.updatePayPassword(mContext,phone,code,password);
        }
    }

    /*=================================接口调用=================================*/

    @Override
    public void updatePayPassword() {
        ToastUtil.showShortToast("修改成功！");
        // RESULT_OK tells a screen that opened this one for a result that the password was
        // changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getSMS() {
        ToastUtil.showShortToast("验证码已发送到您的手机！");
        timeCountUtil.start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown when the screen is destroyed.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
        super.onDestroy();
    }
}
