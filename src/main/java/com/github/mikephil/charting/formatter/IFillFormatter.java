package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * An interface for providing a custom IFillFormatter
 *
 */
public interface IFillFormatter {


    /**
     * Returns the vertical (y-axis) position where the filled-line of the
     * LineDataSet should end.
     *
     * @param dataSet the ILineDataSet that is currently drawn
     * @param dataProvider the provider of the chart's line data
     * @return the y-position of the fill-line
     */
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
