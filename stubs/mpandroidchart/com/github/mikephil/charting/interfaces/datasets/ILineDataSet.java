// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * 折线图的一组数据
 */
public interface ILineDataSet extends IDataSet {

    float getYMin();

    float getYMax();
}
