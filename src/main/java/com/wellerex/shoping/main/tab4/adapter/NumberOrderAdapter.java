/*
 * Binds each number order to an item_number_order row and picks the bottom buttons and countdown
 * from the order status. Clicks on the left button, the right button and the row body are
 * registered with addOnClickListener, so they reach the host's OnItemChildClickListener, which
 * tells them apart by view id. The operator logo is loaded by Glide with a fallback icon.
 */
package com.wellerex.shoping.main.tab4.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.NumberOrderEntity;
import com.wellerex.shoping.utils.TextViewUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NumberOrderAdapter extends BaseQuickAdapter<NumberOrderEntity, BaseViewHolder> {

    public NumberOrderAdapter(List<NumberOrderEntity> modelEntities) {
        super(R.layout.item_number_order, modelEntities);
    }

    @Override
    protected void convert(BaseViewHolder helper, NumberOrderEntity item) {

        //号码
        TextViewUtils.changeColor(mContext, (TextView) helper.getView(R.id.mTvNum),item.getPhone_vip(),item.getPhone_rule_num(),R.color.c_333,R.color.e60B17);

        //订单编号、订单状态、应付金额、地址
        helper.setText(R.id.mTvOrderNo,"订单编号："+item.getOrder_no())
                .setText(R.id.mTvStatus,item.getStatus_str())
                .setTextColor(R.id.mTvStatus, Color.parseColor(item.getStatus_color()))
                .setText(R.id.mTvPrice,"¥" + item.getAmount())
                .setText(R.id.mTvLocation,item.getBrand_name() + " " + item.getAddress())
                .addOnClickListener(R.id.mTvLeft)
                .addOnClickListener(R.id.mTvRight)
                .addOnClickListener(R.id.mLayout);

        LinearLayout layBottom = helper.getView(R.id.mLayBottom);
        TextView mTvLeft = helper.getView(R.id.mTvLeft);
        TextView mTvRight = helper.getView(R.id.mTvRight);

        // Rows are recycled, so every branch sets the visibility of each view it relies on and
        // hides the countdown when it does not use it. Otherwise a row could keep buttons or a
        // timer left over from an order it showed before.
        switch (item.getStatus()){
            case "1"://支付倒计时

                layBottom.setVisibility(View.VISIBLE);
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvLeft.setText("取消订单");
                mTvRight.setText("立即订购");

                // setGone shows the countdown only when time is not "0": a time of "0" hides the
                // block, and any other value is shown as text.
                helper.setGone(R.id.mLayCountdown,!item.getTime().equals("0"))
                        .setText(R.id.mTvCountdown,item.getTime());
                break;
            case "2"://待发货
                layBottom.setVisibility(View.VISIBLE);
                mTvLeft.setVisibility(View.GONE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvRight.setText("申请退款");
                //隐藏倒计时
                helper.setGone(R.id.mLayCountdown,false);
                break;
            case "3"://待收货
                layBottom.setVisibility(View.VISIBLE);
                mTvLeft.setVisibility(View.VISIBLE);
                mTvRight.setVisibility(View.VISIBLE);
                mTvLeft.setText("查看物流");
                mTvRight.setText("确认收货");
                //隐藏倒计时
                helper.setGone(R.id.mLayCountdown,false);
                break;
            case "4"://已收货
                // Status "4" offers only the right-hand button, and only while is_authentication
                // is "0"; any other value hides the whole bottom bar.
                if (item.getIs_authentication().equals("0")){
                    layBottom.setVisibility(View.VISIBLE);
                    mTvLeft.setVisibility(View.GONE);
                    mTvRight.setVisibility(View.VISIBLE);
                    mTvRight.setText("去实名");
                } else{
                    layBottom.setVisibility(View.GONE);
                }
                //隐藏倒计时
                helper.setGone(R.id.mLayCountdown,false);
                break;
            default:
                layBottom.setVisibility(View.GONE);
                //隐藏倒计时
                helper.setGone(R.id.mLayCountdown,false);
                break;
        }

        //运营商logo
        Glide.with(mContext)
                .load(item.getCover())
                .error(R.mipmap.icon_operator)
                .placeholder(R.mipmap.icon_operator)
                .into((ImageView) helper.getView(R.id.mIvLogo));

    }
}
