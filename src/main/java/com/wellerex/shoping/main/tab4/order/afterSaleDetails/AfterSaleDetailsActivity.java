/*
 * Shows one after-sale request in detail: its number, time and reason, the product with prices and
 * quantity, return shipping data and a grid of proof pictures. initData reads three ids from the
 * launching intent and asks the presenter for the record, which comes back through
 * saleReturnOrderDetailID. The picture list is shared with the grid adapter, so filling it and
 * notifying the adapter is enough to show the pictures, and tapping one previews that same list.
 */
package com.wellerex.shoping.main.tab4.order.afterSaleDetails;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.SaleReturnEntity;
import com.wellerex.shoping.main.tab1.adapter.PhotoSelectSAdapter;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.LookPictureUtils;
import com.webxh.common.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailsActivity extends BaseMVPActivity<AfterSaleDetailsPresenter, AfterSaleDetailsModel> implements
        AfterSaleDetailsContract.View, View.OnClickListener {

    private PhotoSelectSAdapter mAdapter;
    /**
     * Picture addresses shown in the grid; the adapter holds this same list, so it is changed in
     * place, never replaced.
     */
    private ArrayList<String> mList = new ArrayList<>();

    private TextView mTvOrderNo;//订单号
    private TextView mTvTime;//申请时间
    private TextView mTvReason;//问题描述
    private NoScrollGridView mGridView;//凭证图片
    private ImageView mIvCover;//产品封面
    private TextView mTvTitles;//产品标题
    private TextView mTvSelected;//已选
    private TextView mTvAmount;//单个金额
    private TextView mTvNum;//产品数量
    private TextView mTvAllAmount;//合计金额
    private TextView mTvReturnAmount;//退款金额
    private TextView mTvLogistics;//物流公司
    private TextView mTvLogisticsNo;//物流单号
    private TextView mTvLogisticsRemark;//物流备注


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_order_after_sale_details);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("售后详情");
        mTvOrderNo = getView(R.id.mTvOrderNo);
        mTvTime = getView(R.id.mTvTime);
        mTvReason = getView(R.id.mTvReason);
        mGridView = getView(R.id.mGridView);

        mAdapter = new PhotoSelectSAdapter(mContext, mList, 9);
        // A colour of 0 is fully transparent, so tapped cells show no highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setAdapter(mAdapter);

        mIvCover = getView(R.id.mIvCover);
        mTvTitles = getView(R.id.mTvTitles);
        mTvSelected = getView(R.id.mTvSelected);
        mTvAmount = getView(R.id.mTvAmount);
        mTvNum = getView(R.id.mTvNum);
        mTvAllAmount = getView(R.id.mTvAllAmount);
        mTvReturnAmount = getView(R.id.mTvReturnAmount);
        mTvLogistics = getView(R.id.mTvLogistics);
        mTvLogisticsNo = getView(R.id.mTvLogisticsNo);
        mTvLogisticsRemark = getView(R.id.mTvLogisticsRemark);
    }

    @Override
    public void initListeners() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only cells backed by an entry in mList open the preview, starting at the tapped
                // picture.
                if (position + 1 <= mList.size()) {
                    LookPictureUtils.priviewPhoto(mContext, mList, position);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra is passed on as null.
        String order_id = intent.getStringExtra("order_id");
        String order_detail_id = intent.getStringExtra("order_detail_id");
        String sales_return_no = intent.getStringExtra("sales_return_no");
        mPresenter.saleReturnOrderDetailID(mContext, order_id, order_detail_id, sales_return_no);
    }

    @Override
    public void saleReturnOrderDetailID(SaleReturnEntity entity) {
        // A null entity leaves every view as inflated.
        if (entity != null){
            mTvOrderNo.setText(entity.getSales_return_no());
            mTvTime.setText(entity.getAdd_time());
            mTvReason.setText(entity.getReturn_reason());

            mTvTitles.setText(entity.getProduct_title());
            mTvSelected.setText("已选："+entity.getSize());
            mTvAmount.setText("¥"+entity.getProduct_amount());
            mTvNum.setText("x"+entity.getProduct_count());
            mTvAllAmount.setText("¥"+entity.getProduct_all_amount());
            mTvReturnAmount.setText("¥"+entity.getProduct_return_amount());

            mTvLogistics.setText(entity.getReturn_ogistics_company());
            mTvLogisticsNo.setText(entity.getReturn_ogistice_no());
            mTvLogisticsRemark.setText(entity.getRemarks());

            Glide.with(mContext).load(entity.getProduct_cover()).error(R.mipmap.icon_shop).placeholder(R.mipmap.icon_shop).into(mIvCover);

            // An empty picture string skips parsing, so the grid stays empty.
            if (!entity.getReturn_picUrl().equals("")){
                resolvePicture(entity.getReturn_picUrl());
            }
        }
    }

    /**
     * Splits the picture string on semicolons and strips square brackets from each piece, so
     * "[a.jpg;b.jpg]" gives a.jpg and b.jpg, then swaps them into the grid's list.
     */
    private void resolvePicture(String Url) {
        String[] strings = Url.split(";");
        List<String> imglist = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            strings[i] = strings[i].replace("[", "");
            strings[i] = strings[i].replace("]", "");
            imglist.add(strings[i]);
        }
        mList.clear();
        mList.addAll(imglist);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closes the screen when the title bar's back control is clicked.
        if (id == R.id.mIvTitleBack) {
            finish();
        }
    }

}
