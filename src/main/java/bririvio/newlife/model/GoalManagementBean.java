/*
 * Carries a year plus two int values, type and tabl.
 */
package bririvio.newlife.model;

public class GoalManagementBean {

    private int year;
    private int type;
    private int tabl;

    /**
     * Leaves type and tabl at 0; every constructor takes a year.
     */
    public GoalManagementBean(int year) {
        this.year = year;
    }

    /**
     * Arguments run type, tabl, year, which is not field order: new GoalManagementBean(1, 2, y)
     * sets type 1, tabl 2 and year y.
     */
    public GoalManagementBean(int type, int tabl,int year) {
        this.type = type;
        this.tabl = tabl;
        this.year = year;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTabl() {
        return tabl;
    }

    public void setTabl(int tabl) {
        this.tabl = tabl;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
