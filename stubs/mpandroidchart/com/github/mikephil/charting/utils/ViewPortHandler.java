// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.utils;

/**
 * 图表绘制区域，IValueFormatter 格式化数值时传入
 */
public class ViewPortHandler {
}
