// Stand-in for bigkoo Android-PickerView 3.x's TimePickerView: show() opens a plain dialog with one
// number wheel per field that setType turns on (year, month, day, hour, minute, second); its submit
// button hands the date shown to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String title = "", cancelText, submitText;
        private int titleBgColor, titleColor, titleSize, submitColor, cancelColor; // 0 = unset
        private boolean outSideCancelable = true;
        private Calendar startDate, endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleSize(int sp) {
            titleSize = sp;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        // The wheel text colours are not applied: NumberPicker has no colour setter at this API level.
        public Builder setTextColorOut(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            startDate = start;
            endDate = end;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder b;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        b = builder;
    }

    public void setDate(Calendar calendar) {
        date = (Calendar) calendar.clone();
    }

    public void show() {
        Context c = b.context;
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER);
        final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= b.type.length || !b.type[i]) continue;
            NumberPicker wheel = new NumberPicker(c);
            // Only the year wheel follows setRangDate; the month, day and time wheels always span
            // their full fixed ranges, unlike the library, which narrows them at the range ends.
            wheel.setMaxValue(i == 0 && b.endDate != null ? b.endDate.get(Calendar.YEAR) : MAX[i]);
            wheel.setMinValue(i == 0 && b.startDate != null ? b.startDate.get(Calendar.YEAR) : MIN[i]);
            wheel.setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            row.addView(wheel);
            wheels[i] = wheel;
        }
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setGravity(Gravity.CENTER);
        int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        if (b.titleBgColor != 0) title.setBackgroundColor(b.titleBgColor);
        if (b.titleColor != 0) title.setTextColor(b.titleColor);
        if (b.titleSize != 0) title.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleSize);

        AlertDialog dialog = new AlertDialog.Builder(c)
                .setCustomTitle(title)
                .setView(row)
                .setNegativeButton(b.cancelText != null ? b.cancelText : c.getString(android.R.string.cancel), null)
                .setPositiveButton(b.submitText != null ? b.submitText : c.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                b.listener.onTimeSelect(pick(wheels), ((AlertDialog) d).getButton(which));
                            }
                        })
                .create();
        dialog.setCanceledOnTouchOutside(b.outSideCancelable);
        dialog.show();
        if (b.submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(b.submitColor);
        if (b.cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(b.cancelColor);
    }

    // The date set by setDate with the shown fields replaced by the wheels' values, day clamped to
    // the month's length and the whole kept inside setRangDate's range.
    private Date pick(NumberPicker[] wheels) {
        Calendar cal = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        if (wheels[0] != null) cal.set(Calendar.YEAR, wheels[0].getValue());
        if (wheels[1] != null) cal.set(Calendar.MONTH, wheels[1].getValue() - 1);
        // The day wheel always runs to 31, so a day past the month's end is cut back here, where
        // the library instead shortens the day wheel to the month's length.
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] != null) cal.set(FIELDS[i], wheels[i].getValue());
        }
        // A date outside setRangDate's range is snapped to its nearer end only on submit; the
        // library's wheels never offer such dates.
        if (b.startDate != null && cal.before(b.startDate)) cal = (Calendar) b.startDate.clone();
        if (b.endDate != null && cal.after(b.endDate)) cal = (Calendar) b.endDate.clone();
        return cal.getTime();
    }
}
