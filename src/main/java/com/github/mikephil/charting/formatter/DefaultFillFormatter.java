/*
 * Picks the y value where a line data set's fill stops: zero when the set crosses zero, otherwise
 * a chart edge clamped to zero, on the side the set lies toward.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Default formatter that determines the position of the fill-line.
 *
 */
public class DefaultFillFormatter implements IFillFormatter {


    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        float fillMin = 0f;
        float max = dataProvider.getYChartMax();
        float min = dataProvider.getYChartMin();
        LineData lineData = dataProvider.getLineData();

        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) {
            fillMin = 0f;
        } else {
            if (lineData.getYMax() > 0)
                max = 0;
            if (lineData.getYMin() < 0)
                min = 0;

            // Example: a set spanning 2..10 in data whose overall min is 0 or more returns the
            // chart's y min; a set spanning -8..-1 in all-negative data returns its y max.
            fillMin = dataSet.getYMin() >= 0 ? min : max;
        }

        return fillMin;
    }
}
