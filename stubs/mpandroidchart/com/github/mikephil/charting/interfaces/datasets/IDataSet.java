// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * 一组数据（一条线、一组柱子……）
 */
public interface IDataSet {
}
