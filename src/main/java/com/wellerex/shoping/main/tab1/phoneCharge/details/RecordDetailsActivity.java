/*
 * Shows one phone top-up order in detail. initData reads the order id from the launching Intent
 * extra "id" and asks the presenter for that order. The reply arrives in getTOrderByID, which
 * copies the ChargeEntity fields into the text views looked up in initViews.
 */
package com.wellerex.shoping.main.tab1.phoneCharge.details;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.mvp.BaseMVPActivity;

public class RecordDetailsActivity extends BaseMVPActivity<RecordDetailsPresenter, RecordDetailsModel>
        implements RecordDetailsContract.View, View.OnClickListener {
    private TextView mTvOperator, mTvTitleS, mTvPhone, mTvTime, mTvState, mTvPay_type, mTvAmount;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_record_details);
    }

    @Override
    public void initViews() {
        TextView mTvTitle = getView(R.id.mTvTitle);
        mTvTitle.setText("话费充值详情");
        mTvOperator = getView(R.id.mTvOperator);
        mTvTitleS = getView(R.id.mTvTitleS);
        mTvPhone = getView(R.id.mTvPhone);
        mTvTime = getView(R.id.mTvTime);
        mTvState = getView(R.id.mTvState);
        mTvPay_type = getView(R.id.mTvPay_type);
        mTvAmount = getView(R.id.mTvAmount);

    }

    @Override
    public void initData() {
        // A missing extra gives a null id, which is still passed on to the request.
        String id = getIntent().getStringExtra("id");
        mPresenter.getTOrderByID(mContext, id);

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // Only the title back button closes the screen; a click from any other view is ignored.
        if (v.getId() == R.id.mIvTitleBack)
            finish();
    }

    @Override
    public void getTOrderByID(ChargeEntity ent) {
        // A null entity leaves every field as the layout set it.
        if (ent != null) {
            mTvOperator.setText(ent.getOperator());
            mTvTitleS.setText(ent.getTitle());
            mTvPhone.setText(ent.getPhone());
            mTvTime.setText(ent.getAdd_time());
            mTvState.setText(ent.getStatus_str());
            // Color.parseColor throws if the status colour from the server is not in a form it
            // accepts, such as "#FF0000", so a bad or missing value stops the rest of this block.
            mTvState.setTextColor(Color.parseColor(ent.getStatus_color()));
            mTvPay_type.setText(ent.getPay_type_str());
            // The amount is appended after a yuan sign as the entity returns it, with no
            // formatting; a value of 30 shows as ¥30.
            mTvAmount.setText("¥" + ent.getAmount());
        }
    }
}
