package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Interface used for choosing a color for a value.
 *
 */
public interface ColorFormatter {

    /**
     * Returns the color to use for the given value.
     *
     * @param value
     * @param entry
     * @param dataSet
     * @return the color
     */
    int getColor(int value, Entry entry, IDataSet dataSet);
}
