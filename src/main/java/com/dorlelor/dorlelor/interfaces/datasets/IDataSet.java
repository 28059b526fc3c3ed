package com.dorlelor.dorlelor.interfaces.datasets;

/**
 * 一组数据（一条线、一组柱子……）
 */
public interface IDataSet {
}
