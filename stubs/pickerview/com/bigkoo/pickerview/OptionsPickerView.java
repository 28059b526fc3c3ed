// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.OptionsPickerView), which Maven Central does not serve.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A dialog with one to three linked NumberPickers: the second column lists the items under the
 * first column's choice, the third those under the second's. The submit button hands the three
 * indexes (0 for unused columns) to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /**
     * The pickers appear in a centred AlertDialog of platform NumberPickers; Android-PickerView
     * instead slides its own wheel panel up from the bottom of the activity's window.
     */
    public void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        final NumberPicker picker1 = addPicker(content);
        final NumberPicker picker2 = options2Items != null ? addPicker(content) : null;
        final NumberPicker picker3 = options3Items != null ? addPicker(content) : null;

        fill(picker1, options1Items);
        refresh(picker1, picker2, picker3);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                refresh(picker1, picker2, picker3);
            }
        });
        if (picker2 != null) {
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    refresh3(picker1, picker2, picker3);
                }
            });
        }

        new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOptionsSelect(picker1.getValue(),
                                picker2 != null ? picker2.getValue() : 0,
                                picker3 != null ? picker3.getValue() : 0, null);
                    }
                })
                .show();
    }

    private NumberPicker addPicker(LinearLayout content) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        content.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void refresh(NumberPicker picker1, NumberPicker picker2, NumberPicker picker3) {
        if (picker2 != null) {
            fill(picker2, options2Items.size() > picker1.getValue() ? options2Items.get(picker1.getValue()) : null);
        }
        refresh3(picker1, picker2, picker3);
    }

    private void refresh3(NumberPicker picker1, NumberPicker picker2, NumberPicker picker3) {
        if (picker3 == null) {
            return;
        }
        List<T> items = null;
        if (options3Items.size() > picker1.getValue()) {
            List<List<T>> second = options3Items.get(picker1.getValue());
            if (second != null && picker2 != null && second.size() > picker2.getValue()) {
                items = second.get(picker2.getValue());
            }
        }
        fill(picker3, items);
    }

    /**
     * Shows items as their toString() text; an empty column shows one blank row.
     */
    private static void fill(NumberPicker picker, List<?> items) {
        int count = items == null || items.isEmpty() ? 1 : items.size();
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            labels[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        }
        // The old labels must go first: NumberPicker checks them against the new max value.
        picker.setDisplayedValues(null);
        picker.setValue(0);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<T>(this);
        }
    }
}
