/*
 * Stores one year and month pair with four double values. It implements Serializable so it can be
 * serialized as one object, and it holds data without computing anything.
 */
package bririvio.newlife.model;

import java.io.Serializable;

/**
 * One month of the team monthly targets.
 */
public class MonthlyTeamListBean implements Serializable {

    /**
     * There is no range check on year or month, and values that are never set read 0 and 0.0,
     * which cannot be told apart from a real zero.
     */
    private int year;
    private int month;
    private double val1;
    private double val2;
    private double val3;
    private double val4;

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

    public double getVal1() {
        return val1;
    }

    public void setVal1(double val1) {
        this.val1 = val1;
    }

    public double getVal2() {
        return val2;
    }

    public void setVal2(double val2) {
        this.val2 = val2;
    }

    public double getVal3() {
        return val3;
    }

    public void setVal3(double val3) {
        this.val3 = val3;
    }

    public double getVal4() {
        return val4;
    }

    public void setVal4(double val4) {
        this.val4 = val4;
    }
}
