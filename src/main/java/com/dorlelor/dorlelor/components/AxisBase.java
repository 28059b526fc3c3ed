package com.dorlelor.dorlelor.components;

/**
 * 坐标轴的基类，IAxisValueFormatter 以它标明所格式化的轴
 */
public class AxisBase {
}
