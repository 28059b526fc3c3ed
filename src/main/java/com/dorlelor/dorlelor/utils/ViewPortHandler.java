package com.dorlelor.dorlelor.utils;

/**
 * 图表绘制区域，IValueFormatter 格式化数值时传入
 */
public class ViewPortHandler {
}
