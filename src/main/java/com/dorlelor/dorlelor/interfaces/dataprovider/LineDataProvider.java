package com.dorlelor.dorlelor.interfaces.dataprovider;

import com.dorlelor.dorlelor.data.LineData;

/**
 * 折线图向格式化器提供的数据
 */
public interface LineDataProvider {

    float getYChartMin();

    float getYChartMax();

    LineData getLineData();
}
