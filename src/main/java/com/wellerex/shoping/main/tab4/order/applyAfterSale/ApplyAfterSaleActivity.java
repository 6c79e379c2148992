/*
 * Reads the order id from "id" and the product line id from "pId", and fills the header from the
 * cover, title, attribute, price and number extras. Submit requires a reason and sends both ids
 * with the reason and optional description through the presenter; the success callback ends the
 * screen.
 */
package com.wellerex.shoping.main.tab4.order.applyAfterSale;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;

/**
 * 申请售后: shows the product line passed in, takes a reason and a description, sends the request
 * and returns RESULT_OK.
 */
public class ApplyAfterSaleActivity extends BaseMVPActivity<ApplyAfterSalePresenter, ApplyAfterSaleModel> implements ApplyAfterSaleContract.View, View.OnClickListener {

    private EditText mEtReason, mEtContents;
    /**
     * id is sent as order_id and pId as order_detail_id.
     */
    private String id, pId;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_apply_after_sale);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("申请售后");
        mEtReason = getView(R.id.mEtReason);
        mEtContents = getView(R.id.mEtContents);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        pId = intent.getStringExtra("pId");
        // The shop icon shows while the cover loads and when loading fails.
        Glide.with(mContext)
                .load(intent.getStringExtra("cover"))
                .error(R.mipmap.icon_shop)
                .placeholder(R.mipmap.icon_shop)
                .into((ImageView) getView(R.id.mIvCover));
        ((TextView) getView(R.id.mTvPTitle)).setText(intent.getStringExtra("title"));
        ((TextView) getView(R.id.mTvSelected)).setText("已选：" + intent.getStringExtra("attribute"));
        ((TextView) getView(R.id.mTvAmount)).setText("¥" + intent.getStringExtra("price"));
        ((TextView) getView(R.id.mTvNum)).setText("x" + intent.getStringExtra("number"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mTvSubmit:
                String reason = mEtReason.getText().toString();
                // Only the reason is checked; the description may be empty.
                if (reason.isEmpty()) {
                    ToastUtil.showShortToast("请输入售后原因");
                    return;
                }
                mPresenter.addSaleReturn(mContext, id, pId, reason, mEtContents.getText().toString());
                break;
        }
    }

    @Override
    public void addSaleReturn() {
        ToastUtil.showShortToast("申请成功");
        // Returns the intent it was started with, so the caller gets its own extras back as data.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
