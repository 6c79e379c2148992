/*
 * Shows the final real-name authentication screen, with only a title. Both the title back arrow
 * and the back-to-list button close it with RESULT_OK and return the intent it was started with,
 * so the caller cannot tell the two exits apart.
 */
package com.wellerex.shoping.main.tab1.realname.authentication.authentication3;

import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseMVPActivity;

public class Authentication3Activity extends BaseMVPActivity implements View.OnClickListener {

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_authentication3);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("实名认证");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                // Result code and intent are identical in both branches, so the caller's
                // onActivityResult handles either exit the same way.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            case R.id.mTvBackList:
                setResult(RESULT_OK, getIntent());
                finish();
                break;
        }
    }

    @Override
    public void initListeners() {
    }
}
