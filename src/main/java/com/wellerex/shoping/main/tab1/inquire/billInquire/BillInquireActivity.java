/*
 * Shows one number's details, balance and bill lines for a chosen month. It starts from the phone
 * and code passed in the Intent and queries the current month at once. Re-checking a number, or
 * picking a month, queries again through BillInquirePresenter, which calls BillInquireModel to
 * send the request. The result comes back to queryPhoneTrade, which fills the labels and the list.
 * The fields phone, code and months hold the values that every later query reuses.
 */
package com.wellerex.shoping.main.tab1.inquire.billInquire;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.InquireEntity;
import com.wellerex.shoping.main.tab1.adapter.BillInquireAdapter;
import com.wellerex.shoping.main.tab1.charge.ChargeActivity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BillInquireActivity extends BaseMVPActivity<BillInquirePresenter, BillInquireModel> implements BillInquireContract.View, View.OnClickListener {


    private EditText mEtPhone;
    private TextView mTvPhone, mTvIccid, mTvLocation, mTvState, mTvBalance;
    private TextView mTvTime, mTvCharge_amount, mTvBill_Details;
    private RecyclerView mRecyclerView;

    /**
     * Reused by every later query. code is set only from the Intent, and months keeps the month
     * text exactly as it was last set.
     */
    private String phone = "", code = "", months = "";
    private BillInquireAdapter mAdapter;
    /**
     * Bounds of the month picker, set once in initViews.
     */
    private Calendar startDate,endDate;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab1_bill_inquire);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("查询账单");

        mEtPhone = getView(R.id.mEtPhone);
        mTvPhone = getView(R.id.mTvPhone);
        mTvIccid = getView(R.id.mTvIccid);
        mTvLocation = getView(R.id.mTvLocation);
        mTvState = getView(R.id.mTvState);
        mTvBalance = getView(R.id.mTvBalance);
        mTvTime = getView(R.id.mTvTime);
        mTvCharge_amount = getView(R.id.mTvCharge_amount);
        mTvBill_Details = getView(R.id.mTvBill_Details);

        // Starts with no data; queryPhoneTrade fills it through setNewData.
        mAdapter = new BillInquireAdapter(null);
        mRecyclerView = getView(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Stops the list from taking part in nested scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);


        //时间选择器
        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        int year = selectedDate.get(Calendar.YEAR);
        int month = selectedDate.get(Calendar.MONTH);
        int day = selectedDate.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, so the earliest date the picker allows is 1 February
        // 1900.
        startDate.set(1900, 1, 1);
        endDate.set(year, month, day);
        // MONTH is zero-based, hence the +1: in March, month is 2 and the text is the year
        // followed by "年3月", with no zero padding. Texts from the picker are padded, as in "03月".
        months = year + "年" + (month+1) + "月";
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        mEtPhone.setText(phone);
        // The first query runs with no user action and uses the code typed on the previous screen.
        mPresenter.queryPhoneTrade(mContext, phone, code, months);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题返回
            case R.id.mIvTitleBack:
                finish();
                break;
            //点击检测
            case R.id.mTvDetection:
                phone = mEtPhone.getText().toString();
                // Accepts any 11-character text that starts with "1"; the other characters are not
                // checked to be digits, so "1abcdefghij" passes.
                if (!phone.startsWith("1") || phone.length() != 11) {
                    ToastUtil.showShortToast("请输入正确的手机号码");
                    return;
                }
                // Sends an empty code but leaves the code field unchanged, so a later month pick
                // still sends the code from the Intent.
                mPresenter.queryPhoneTrade(mContext, phone, "", months);
                break;
            //选择月份
            case R.id.mTvTime:
                selectTime(mTvTime, "选择月份");
                break;
            //充值流量
            case R.id.mTvFlowCharge:
                // The "type" extra of "1" is what separates a flow recharge from the phone-charge
                // case below, which sends no extra.
                startActivity(new Intent(mContext, ChargeActivity.class)
                        .putExtra("type", "1"));
                break;
            //充值话费
            case R.id.mTvPhoneCharge:
                startActivity(new Intent(mContext, ChargeActivity.class));
                break;
        }
    }

    //选择时间的控件
    private void selectTime(final TextView txt_ime, String title) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // The month is read back from mTvTime rather than from txt_ime. The two agree only
                // because mTvTime is the one view passed in.
                txt_ime.setText(new SimpleDateFormat("yyyy年MM月").format(date));
                months = mTvTime.getText().toString();
                // Uses the phone last set, which may have been changed by a detection click,
                // together with the code from the Intent.
                mPresenter.queryPhoneTrade(mContext, phone, code, months);

            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setTitleText(title)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setTextColorOut(0xff999999)
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(true)
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setRangDate(startDate,endDate)
                .build();
        // The picker opens on today, which is the top of its allowed range.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Left empty: this screen asks only for bills.
     */
    @Override
    public void queryPhoneSumary(InquireEntity entity) {
    }

    @Override
    public void getSMS() {

    }

    @Override
    public void queryPhoneTrade(InquireEntity entity) {
        // A null result leaves every label and the list as they were. A non-null one also replaces
        // the picked month text with the month from the server.
        if (entity != null) {
            mTvPhone.setText(entity.getPhone());
            mTvIccid.setText(entity.getIccid());
            mTvLocation.setText(entity.getPlace());
            mTvState.setText(entity.getStatus());
            mTvBalance.setText(entity.getBalance());
            mTvTime.setText(entity.getMonth());
            mTvCharge_amount.setText(entity.getAmount());
            mTvBill_Details.setText(entity.getInfo());
            // Replaces the rows rather than appending to them.
            mAdapter.setNewData(entity.getBill_list());
        }
    }
}
