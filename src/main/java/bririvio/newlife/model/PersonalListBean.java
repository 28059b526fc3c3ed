/*
 * Holds one monthly row of commission figures: a year and a month, plus an added and a subtracted
 * double amount for each of two kinds.
 */
package bririvio.newlife.model;

import java.io.Serializable;

public class PersonalListBean implements Serializable{
    private int year;//年份
    /**
     * month is an int with no range check, so whoever fills it decides its base and bounds.
     */
    private int month;//月份
    /**
     * These are plain doubles; nothing here rounds them or nets the plus value against the minus
     * value.
     */
    private double val1p;//基本提成（加）
    private double val1m;//基本提成（减）
    private double val2p;//回头提成（加）
    private double val2m;//回头提成（减）
    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public double getVal1p() {
        return val1p;
    }

    public void setVal1p(double val1p) {
        this.val1p = val1p;
    }

    public double getVal1m() {
        return val1m;
    }

    public void setVal1m(double val1m) {
        this.val1m = val1m;
    }

    public double getVal2p() {
        return val2p;
    }

    public void setVal2p(double val2p) {
        this.val2p = val2p;
    }

    public double getVal2m() {
        return val2m;
    }

    public void setVal2m(double val2m) {
        this.val2m = val2m;
    }

}
