// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.TimePickerView), which Maven Central does not serve.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog with one NumberPicker per field switched on by setType (year, month, day, hour, minute,
 * second). The submit button hands the picked time to the OnTimeSelectListener; fields that are
 * switched off keep the value from setDate. A picked time outside setRangDate is moved to the
 * nearest end of the range.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String submitText;
    private final Calendar startDate;
    private final Calendar endDate;
    private Calendar date = Calendar.getInstance();
    private AlertDialog dialog;

    private TimePickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.type = builder.type;
        this.submitText = builder.submitText;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
    }

    public void setDate(Calendar date) {
        this.date = date == null ? Calendar.getInstance() : (Calendar) date.clone();
    }

    /**
     * The fields appear in a centred AlertDialog of platform NumberPickers; Android-PickerView
     * instead slides its own wheel panel up from the bottom of the activity's window.
     */
    public void show() {
        final Calendar picked = (Calendar) date.clone();
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            final int field = FIELDS[i];
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    int value = field == Calendar.MONTH ? newVal - 1 : newVal;
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        // Keeps the day valid, e.g. 31 March -> February gives 28/29 February.
                        int day = picked.get(Calendar.DAY_OF_MONTH);
                        picked.set(Calendar.DAY_OF_MONTH, 1);
                        picked.set(field, value);
                        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                        updateRanges(pickers, picked);
                    } else {
                        picked.set(field, value);
                    }
                }
            });
            pickers[i] = picker;
            content.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        updateRanges(pickers, picked);

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (startDate != null && picked.before(startDate)) {
                            picked.setTimeInMillis(startDate.getTimeInMillis());
                        }
                        if (endDate != null && picked.after(endDate)) {
                            picked.setTimeInMillis(endDate.getTimeInMillis());
                        }
                        date = picked;
                        listener.onTimeSelect(new Date(picked.getTimeInMillis()), null);
                    }
                })
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void updateRanges(NumberPicker[] pickers, Calendar picked) {
        // Only the year column is bounded by setRangDate. Android-PickerView also narrows the
        // month and day columns in the first and last years, while this stub lets them run free
        // and pulls the time back into range only on submit.
        int minYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int maxYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        int[] min = {minYear, 1, 1, 0, 0, 0};
        int[] max = {maxYear, 12, picked.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            int value = picked.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            picker.setValue(Math.max(min[i], Math.min(max[i], value)));
            picker.setFormatter(new LabelFormatter(LABELS[i]));
        }
    }

    private static class LabelFormatter implements NumberPicker.Formatter {
        private final String label;

        LabelFormatter(String label) {
            this.label = label;
        }

        @Override
        public String format(int value) {
            return value + label;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String submitText = "确定";
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Six switches: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
