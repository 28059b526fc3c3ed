package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Custom formatter interface that allows formatting of
 * axis labels before they are being drawn.
 *
 */
public interface IAxisValueFormatter {

    /**
     * Called when a value from an axis is to be formatted
     * before being drawn.
     *
     * @param value the value to be formatted
     * @param axis the axis the value belongs to
     * @return the formatted label
     */
    String getFormattedValue(float value, AxisBase axis);

    // Color for the given index.
    int GetColor(float index);

    // Color for the label of the given axis value.
    int getFormattedColor(float xValue, AxisBase axis);
}
