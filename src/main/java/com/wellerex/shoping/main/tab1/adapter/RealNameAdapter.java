/*
 * Binds RealNameEntity rows for real-name verification: the phone number, brand plus city,
 * remarks, and a status area chosen by getStatus. Status "1" offers a 去实名 button. "2" shows 实名认证中
 * with the repeal layout. "3" shows 认证成功. Any other value shows 未通过 with the remarks and a 重新认证
 * button. Taps on approve, repeal and the row itself go to the BaseQuickAdapter child-click
 * listener.
 */
package com.wellerex.shoping.main.tab1.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.RealNameEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RealNameAdapter extends BaseQuickAdapter<RealNameEntity, BaseViewHolder> {


    public RealNameAdapter(List<RealNameEntity> list) {
        super(R.layout.item_realname, list);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final RealNameEntity item) {
        TextView mTvCity = holder.getView(R.id.mTvCity);
        LinearLayout mLayRemarks = holder.getView(R.id.mLayRemarks);
        LinearLayout mLayRepeal = holder.getView(R.id.mLayRepeal);
        // The city line is hidden when brand_name is "", though its text is still set below.
        // getBrand_name must not return null.
        mTvCity.setVisibility(item.getBrand_name().equals("") ? View.GONE : View.VISIBLE);
        holder.setText(R.id.mTvPhone, item.getPhone())
                .addOnClickListener(R.id.mTvApprove)
                .setText(R.id.mTvCity, item.getBrand_name() + " " + item.getCity())
                .setText(R.id.mTvRemarks, item.getPerssion_remarks())
                .addOnClickListener(R.id.mTvRepeal)
                .addOnClickListener(R.id.mTvApprove)
                .addOnClickListener(R.id.mLayout);
        TextView mTvState = holder.getView(R.id.mTvState);

        TextView mTvApprove = holder.getView(R.id.mTvApprove);
        // Each branch sets the visibility of all four views (approve, state, remarks, repeal), so
        // a recycled row keeps nothing from its previous status. A new status branch has to do the
        // same. getStatus must not return null.
        if (item.getStatus().equals("1")) {
            mTvApprove.setVisibility(View.VISIBLE);
            mTvApprove.setText("去实名");
            mTvState.setVisibility(View.GONE);
            mLayRemarks.setVisibility(View.GONE);
            mLayRepeal.setVisibility(View.GONE);

        } else if (item.getStatus().equals("2")) {
            mTvApprove.setVisibility(View.GONE);
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("实名认证中");
            // The colours are resources: ce46600 for pending, c17a200 for success, and ce40000 for
            // rejected.
            mTvState.setTextColor(mContext.getResources().getColor(R.color.ce46600));
            mLayRemarks.setVisibility(View.GONE);
            mLayRepeal.setVisibility(View.VISIBLE);
        } else if (item.getStatus().equals("3")) {
            mTvApprove.setVisibility(View.GONE);
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("认证成功");
            mTvState.setTextColor(mContext.getResources().getColor(R.color.c17a200));
            mLayRemarks.setVisibility(View.GONE);
            mLayRepeal.setVisibility(View.GONE);

        } else {
            // Any status other than "1", "2" or "3", such as "" or "0", falls here and is shown as
            // rejected with the remarks visible.
            mTvApprove.setVisibility(View.VISIBLE);
            mTvApprove.setText("重新认证");
            mTvState.setVisibility(View.VISIBLE);
            mTvState.setText("未通过");
            mTvState.setTextColor(mContext.getResources().getColor(R.color.ce40000));
            mLayRemarks.setVisibility(View.VISIBLE);
            mLayRepeal.setVisibility(View.GONE);
        }
    }
}
