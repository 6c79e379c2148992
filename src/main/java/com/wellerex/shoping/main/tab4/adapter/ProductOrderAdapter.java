/*
 * Binds each product order to an item_product_order row: header text, a status label in the item's
 * colour, bottom buttons chosen by status, and a nested single-column list of the order's products
 * built with ProductSingleAdapter. Button and row clicks go to the host's child click listener. A
 * tap on any product inside the nested list becomes a call to the OnItemListener set through
 * setOnItemListener, carrying the order's id.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.graphics.Color;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ProductOrderEntity;
import com.wellerex.shoping.widght.NoScrollRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProductOrderAdapter extends BaseQuickAdapter<ProductOrderEntity, BaseViewHolder> {

    public ProductOrderAdapter(List<ProductOrderEntity> modelEntities) {
        super(R.layout.item_product_order, modelEntities);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProductOrderEntity item) {

        //标题、商品件数、订单金额
        helper.setText(R.id.mTvOrderNo,"订单编号："+item.getOrder_no())
                .setText(R.id.mTvStatus,item.getStatus_str())
                .setTextColor(R.id.mTvStatus, Color.parseColor(item.getStatus_color()))
                .setText(R.id.mTvNum,"共"+item.getProduct_num()+"件商品")
                .setText(R.id.mTvAmount,"订单金额：¥"+item.getOrder_amount())
                .addOnClickListener(R.id.mLayout);
        LinearLayout mLayBottom = helper.getView(R.id.mLayBottom);
        TextView mTvLeft = helper.getView(R.id.mTvLeft);
        TextView mTvRight = helper.getView(R.id.mTvRight);
        // Both buttons are registered on every bind, even for states that hide them.
        helper.addOnClickListener(R.id.mTvLeft)
                .addOnClickListener(R.id.mTvRight);
        //显示底部左右两个按钮
        switch (item.getStatus()){
            case "1"://待付款
                mLayBottom.setVisibility(View.VISIBLE);
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvLeft.setText("取消订单");
                mTvRight.setText("立即订购");
                break;
            case "2"://待发货
                mLayBottom.setVisibility(View.VISIBLE);
                mTvLeft.setVisibility(View.GONE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText("申请退款");
                break;
            case "3"://待收货
                mLayBottom.setVisibility(View.VISIBLE);
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvLeft.setText("查看物流");
                mTvRight.setText("确认收货");
                break;
            case "4"://已收货
                mLayBottom.setVisibility(View.VISIBLE);
                mTvLeft.setVisibility(View.GONE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText("立即评价");
                break;
            case "5"://已评价
                mLayBottom.setVisibility(View.GONE);
                break;
            default:
                mLayBottom.setVisibility(View.GONE);
                break;
        }

        //商品列表
        final NoScrollRecyclerView mRecyclerView = helper.getView(R.id.mRecyclerView);
        // A one-span vertical StaggeredGridLayoutManager lays the products out in a single column.
        // A new manager and adapter are built on every bind, so the nested list always shows this
        // order's product_list.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        ProductSingleAdapter productSingleAdapter = new ProductSingleAdapter(item.getProduct_list());
        mRecyclerView.setAdapter(productSingleAdapter);
        // ProductSingleAdapter registers clicks only on its mLayout, so this fires on a tap on any
        // product row. The position i is ignored and the outer order id is reported.
        productSingleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The listener is read at click time, so it may be set after binding; while it is
                // null, clicks are dropped.
                if (onItemListener!=null){
                    onItemListener.onItemListener(item.getId());
                }
            }
        });
    }

    private OnItemListener onItemListener;
    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener=onItemListener;
    }

    public interface OnItemListener{
        void onItemListener(String id);
    }

}
