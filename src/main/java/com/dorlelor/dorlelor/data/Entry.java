package com.dorlelor.dorlelor.data;

/**
 * 图表中的一个数据点
 */
public class Entry {

    private float y;

    public Entry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
