/*
 * Shows a month calendar of clock-in records and the list of records for the chosen day. Selecting
 * a day on ZWCalendarView stores that day as a "year-MM-dd" string and its month as "year-MM",
 * then asks the presenter for the whole month. The presenter answers through getMySignList, which
 * marks every returned day on the calendar and either fills the list for the selected day or shows
 * the empty view. Tapping the clock-in layout opens ClockIn1Activity with request code 1001. A
 * RESULT_OK return reloads the same month, so the new record appears.
 */
package com.wellerex.shoping.main.tab4.clockIn;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellerex.shoping.R;
import com.wellerex.shoping.entity.ClockInEntity;
import com.wellerex.shoping.main.tab4.adapter.ClockInAdapter;
import com.wellerex.shoping.main.tab4.clockIn.clockIn1.ClockIn1Activity;
import com.wellerex.shoping.mvp.BaseMVPActivity;
import com.wellerex.shoping.widght.calendarView.ZWCalendarView;

import java.util.HashSet;
import java.util.List;

/**
 * <p>说明：打卡</p>
 */
public class ClockInActivity extends BaseMVPActivity<ClockInPresenter, ClockInModel> implements View.OnClickListener, ClockInContract.View {

    private RecyclerView mRecyclerView;
    private TextView mTvShow;
    private TextView mTvData;
    private TextView mTvNoData;
    private ClockInAdapter mAdapter;
    private ZWCalendarView mZWCalendarView;
    /**
     * Despite its name, this holds a full day key such as "Y-03-07", and getMySignList compares it
     * with each entity's add_time by exact string equality; null until the first day is selected.
     */
    private String selectMonth; //选中的那一天
    /**
     * Month key such as "Y-03", sent as the month request parameter; stays empty until a day is
     * selected.
     */
    private String months = "";    //当前月

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_tab4_clockin);
    }

    @Override
    public void initViews() {
        ((TextView) getView(R.id.mTvTitle)).setText("我的打卡");
        mZWCalendarView = getView(R.id.mZWCalendarView);
        mTvShow = getView(R.id.mTvShow);
        mTvData = getView(R.id.mTvData);
        mTvNoData = getView(R.id.mTvNoData);
        mRecyclerView = getView(R.id.mRecyclerView);
        // Starts with no data; getMySignList replaces it through setNewData.
        mAdapter = new ClockInAdapter(null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mZWCalendarView.setSelectListener(new ZWCalendarView.SelectListener() {
            @Override
            public void change(int year, int month) {
                // Fires when the calendar pages to another month; it only updates the header, and
                // records load only when a day is selected.
                mTvShow.setText(String.format("%s--%s月", year, month));
            }

            @Override
            public void select(int year, int month, int day, int week) {
                // These locals shadow the fields of the same name, so the fields are written
                // through ClockInActivity.this below.
                String selectMonth = "";
                String selectDay = "";

                // Zero-padding gives a fixed-width key: year Y, month 3, day 7 becomes "Y-03-07"
                // and month key "Y-03". The key must have exactly the form of add_time, because
                // getMySignList matches it by string equality.
                if (month < 10) {
                    selectMonth = "0" + month;
                } else {
                    selectMonth = month + "";
                }
                if (day < 10) {
                    selectDay = "0" + day;
                } else {
                    selectDay = day + "";
                }
                ClockInActivity.this.selectMonth = year + "-" + selectMonth + "-" + selectDay;
                ClockInActivity.this.months = year + "-" + selectMonth;

                mTvData.setText(ClockInActivity.this.selectMonth + " 打卡记录");

                // Each day selection reloads the whole month, because the response both redraws
                // the calendar marks and picks out the selected day's list.
                mPresenter.getMySignList(mContext, months);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvLeft:
                mZWCalendarView.showPreviousMonth();
                break;
            case R.id.mIvRight:
                mZWCalendarView.showNextMonth();
                break;
            case R.id.mIvTitleBack:
                finish();
                break;
            case R.id.mLayClockIn:
                // Request code 1001 is matched in onActivityResult below.
                startActivityForResult(new Intent(mContext, ClockIn1Activity.class), 1001);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed clock-in triggers a reload, and it reloads the month last selected.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mPresenter.getMySignList(mContext, months);
        }
    }

    @Override
    public void getMySignList(List<ClockInEntity> data) {
        HashSet<String> signRecords = new HashSet<>();
        int isHave = 0;
        for (int i = 0; i < data.size(); i++) {
            signRecords.add(data.get(i).getAdd_time());
            if (data.get(i).getAdd_time().equals(selectMonth)) {
                isHave++;
                mAdapter.setNewData(data.get(i).getList());
                mTvNoData.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        // The HashSet drops repeated days, and the calendar receives the month's full set of marks
        // in one call.
        mZWCalendarView.setSignRecords(signRecords);

        if (isHave == 0) {
            mAdapter.setNewData(null);
            mTvNoData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
}
