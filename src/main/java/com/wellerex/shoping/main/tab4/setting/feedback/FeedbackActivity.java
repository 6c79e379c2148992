/*
 * Feedback screen: the user types into a box whose counter shows how many of 150 characters
 * remain, and pressing submit hands non-empty text to the presenter, which sends it through
 * FeedbackModel. When the presenter reports success through addTFeedback(), the screen shows a
 * thank-you toast and closes itself.
 */
package com.wellerex.shoping.main.tab4.setting.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;

public class FeedbackActivity extends BaseMVPActivity<FeedbackPresenter, FeedbackModel> implements FeedbackContract.View, View.OnClickListener {
    private EditText mEtAdvice;
    private TextView mTvTextNum;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_feedback);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("意见反馈");
        mEtAdvice = getView(R.id.mEtAdvice);
        mTvTextNum = getView(R.id.mTvTextNum);
    }

    @Override
    public void initListeners() {
        mEtAdvice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the characters left out of 150 and is recomputed after every edit, e.g. 12
                // typed characters give "138/150".
                mTvTextNum.setText(150 - s.length() + "/150");
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any click is handled, so it closes whether the click goes
        // back or submits.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSubmit:
                String feedback = mEtAdvice.getText().toString();
                // Only an empty string is rejected here; whitespace-only text still reaches the
                // presenter.
                if (feedback.isEmpty()) {
                    ToastUtil.showShortToast("请输入反馈内容");
                } else {
                    mPresenter.addTFeedback(mContext, feedback);
                }
                break;
        }

    }

    @Override
    public void addTFeedback() {
        ToastUtil.showShortToast("感谢您的反馈！");
        finish();
    }
}
