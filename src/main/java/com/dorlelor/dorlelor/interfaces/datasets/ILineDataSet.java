package com.dorlelor.dorlelor.interfaces.datasets;

/**
 * 折线图的一组数据
 */
public interface ILineDataSet extends IDataSet {

    float getYMin();

    float getYMax();
}
