/*
 * Builds a header row plus six rows of seven equal-width TextViews in code, then repaints all 42
 * day cells in render whenever the shown month, the selection or the sign records change. The
 * shown month (mYear/mMonth) and the selected day (mSel*) are kept apart, so paging months keeps
 * the selection, while a cell tap copies the shown month into the selection. Listener calls come
 * after render, so the view is already updated when change or select runs.
 */
package com.wellerex.shoping.widght.calendarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;

/**
 * A month calendar: a row of weekday names (Sunday first) over six weeks of day cells. Today is
 * selected at first. A tap on a day selects it and tells the listener (select); changing the
 * month tells it too (change). Days in setSignRecords ("yyyy-MM-dd") are shown in red, the
 * selected day white on red.
 */
public class ZWCalendarView extends LinearLayout {
    private static final int RED = 0xFFE60B17;
    /**
     * Indexed as row * 7 + column. A 31-day month whose first day falls on Saturday needs cells 6
     * to 36, which still fits.
     */
    private final TextView[] mCells = new TextView[42];
    private SelectListener mListener;
    private HashSet<String> mSignRecords = new HashSet<String>();
    private int mYear;
    private int mMonth; // 1-12
    /**
     * The selected date may lie in a month other than the one shown; it is then highlighted
     * nowhere.
     */
    private int mSelYear;
    private int mSelMonth;
    private int mSelDay;

    public interface SelectListener {
        void change(int year, int month);

        void select(int year, int month, int day, int week);
    }

    public ZWCalendarView(Context context) {
        this(context, null);
    }

    public ZWCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int height = (int) (40 * getResources().getDisplayMetrics().density);
        String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};
        // Row -1 is the weekday header. Its cells get no click handler and no slot in mCells.
        for (int row = -1; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                line.addView(cell, new LayoutParams(0, height, 1));
                if (row < 0) {
                    cell.setText(weekNames[col]);
                    cell.setTextColor(Color.GRAY);
                } else {
                    mCells[row * 7 + col] = cell;
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is the day number set by render. Blank cells carry one too
                            // (0 or below, or past the month's end), so the text check is what
                            // rejects them.
                            if (((TextView) v).length() > 0) { // a day of the shown month
                                selectDay((Integer) v.getTag());
                            }
                        }
                    });
                }
            }
            addView(line);
        }
        Calendar today = Calendar.getInstance();
        mYear = mSelYear = today.get(Calendar.YEAR);
        mMonth = mSelMonth = today.get(Calendar.MONTH) + 1;
        mSelDay = today.get(Calendar.DAY_OF_MONTH);
        render();
    }

    /**
     * Also reports the shown month and the selected day to the new listener at once.
     */
    public void setSelectListener(SelectListener listener) {
        mListener = listener;
        listener.change(mYear, mMonth);
        listener.select(mSelYear, mSelMonth, mSelDay, weekOf(mSelYear, mSelMonth, mSelDay));
    }

    public void setSignRecords(HashSet<String> signRecords) {
        mSignRecords = signRecords;
        render();
    }

    public void showPreviousMonth() {
        moveMonth(-1);
    }

    public void showNextMonth() {
        moveMonth(1);
    }

    /**
     * Calendar is lenient, so month index -1 or 12 rolls into the previous or next year: December
     * plus one gives January of the next year. Day 1 is set so that a day-of-month overflow cannot
     * shift the month.
     */
    private void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        c.set(mYear, mMonth - 1 + delta, 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        render();
        if (mListener != null) {
            mListener.change(mYear, mMonth);
        }
    }

    private void selectDay(int day) {
        mSelYear = mYear;
        mSelMonth = mMonth;
        mSelDay = day;
        render();
        if (mListener != null) {
            mListener.select(mYear, mMonth, day, weekOf(mYear, mMonth, day));
        }
    }

    /**
     * 0 for Sunday to 6 for Saturday.
     */
    private static int weekOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private void render() {
        Calendar c = Calendar.getInstance();
        c.set(mYear, mMonth - 1, 1);
        // Number of leading blank cells. A month starting on a Wednesday gives 3, so cell 3 shows
        // day 1 and cells 0 to 2 stay empty.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - first + 1;
            boolean inMonth = day >= 1 && day <= days;
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setTag(day);
            boolean selected = inMonth && mYear == mSelYear && mMonth == mSelMonth && day == mSelDay;
            // Keys are built zero-padded, as in yyyy-03-05 for the fifth of March, so records must
            // use the same form to match.
            boolean signed = inMonth && mSignRecords.contains(String.format("%d-%02d-%02d", mYear, mMonth, day));
            cell.setBackgroundColor(selected ? RED : Color.TRANSPARENT);
            // When a day is both selected and signed, the selected colours win.
            cell.setTextColor(selected ? Color.WHITE : signed ? RED : Color.DKGRAY);
        }
    }
}
