/*
 * Settings screen that shows the service phone and opens the pay password and feedback screens. It
 * extends BaseMVPActivity without type arguments, so BasePresenter.create finds no parameterized
 * superclass, returns null and mPresenter stays null.
 */
package com.wellerex.shoping.main.tab4.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.main.tab4.setting.feedback.FeedbackActivity;
import com.wellerex.shoping.main.tab4.setting.payPass.PayPassActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;

/**
 * 设置: shows the service phone passed as "servicePhone" and opens the pay password and feedback
 * screens.
 */
public class SettingActivity extends BaseMVPActivity implements View.OnClickListener {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_setting);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("设置");
        ((TextView) getView(R.id.mTvServicePhone)).setText(getIntent().getStringExtra("servicePhone"));
    }

    @Override
    public void initListeners() {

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
            case R.id.mLayPayPass:
                // Both targets are started without a result, so nothing here reloads on return.
                startActivity(new Intent(mContext, PayPassActivity.class));
                break;
            case R.id.mLayFeedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
        }
    }
}
