// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/**
 * 折线图向格式化器提供的数据
 */
public interface LineDataProvider {

    float getYChartMin();

    float getYChartMax();

    LineData getLineData();
}
