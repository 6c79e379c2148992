/*
 * Final screen of the add-store flow. It sets the title, and when either the title back icon or
 * the back-to-list control is clicked it returns a result to the caller and closes.
 */
package com.wellerex.shoping.main.tab4.joinStore.addStore.addStore3;

import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseMVPActivity;

public class AddStore3Activity extends BaseMVPActivity implements View.OnClickListener {


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_add_store3);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("添加门店");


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
            case R.id.mTvBackList:
                // -1 is the value of Activity.RESULT_OK, so both controls report success to the
                // caller, with the launching intent returned as the data.
                setResult(-1, getIntent());
                finish();
                break;
        }
    }
}
