// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.components;

/**
 * 坐标轴的基类，IAxisValueFormatter 以它标明所格式化的轴
 */
public class AxisBase {
}
