/*
 * Shows the details of one flow-charge order. initData reads the "id" extra from the launching
 * intent and asks the presenter for that order. getTOrderByID then fills seven labels from the
 * returned ChargeEntity.
 */
package com.wellerex.shoping.main.tab1.flowCharge.details;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ChargeEntity;
import com.wellerex.shoping.mvp.BaseMVPActivity;

public class FlowDetailsActivity extends BaseMVPActivity<FlowDetailsPresenter, FlowDetailsModel> implements FlowDetailsContract.View, View.OnClickListener {

    private TextView mTvOperator,mTvTitleS,mTvPhone,mTvTime,mTvState,mTvPay_type,mTvAmount;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_flow_details);
    }

    @Override
    public void initViews() {
        ((TextView)getView(R.id.mTvTitle)).setText("流量充值详情");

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
        // The order id comes only from the "id" extra; if the extra is absent, getStringExtra
        // returns null and that null is passed on.
        mPresenter.getTOrderByID(mContext, getIntent().getStringExtra("id"));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mIvTitleBack:
                this.finish();
                break;
        }
    }

    @Override
    public void getTOrderByID(ChargeEntity entity) {
        // A null entity leaves every label as the layout defined it.
        if (entity!=null){
            mTvOperator.setText(entity.getOperator());
            mTvTitleS.setText(entity.getTitle());
            mTvPhone.setText(entity.getPhone());
            mTvTime.setText(entity.getAdd_time());
            mTvState.setText(entity.getStatus_str());
            // Color.parseColor throws IllegalArgumentException unless status_color is a color
            // string such as "#FF0000".
            mTvState.setTextColor(Color.parseColor(entity.getStatus_color()));
            mTvPay_type.setText(entity.getPay_type_str());
            // Prefixes the amount with a yen sign; the value is joined as returned, with no number
            // formatting.
            mTvAmount.setText("¥"+entity.getAmount());
        }
    }
}
