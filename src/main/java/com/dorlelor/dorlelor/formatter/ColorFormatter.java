package com.dorlelor.dorlelor.formatter;

import com.dorlelor.dorlelor.data.Entry;
import com.dorlelor.dorlelor.interfaces.datasets.IDataSet;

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
