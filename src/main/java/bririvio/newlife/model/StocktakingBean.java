/*
 * Holds a stocktaking list response: an int code and a msg plus a list of Result rows. Each row
 * keeps the inventory value beside a separate changeinventory value, so two stock figures for one
 * item sit side by side. Each row also has a boolean add flag, which the caller sets.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 盘点 list.
 */
public class StocktakingBean {

    private int code;
    private String msg;
    private List<Result> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One counted item, tagged with dealerid and saleid as plain text; number and both inventory
     * values are Strings too.
     */
    public static class Result {

        private String materielid;
        private String title;
        private String inventory;
        /**
         * Kept apart from inventory, so setting it leaves the inventory value untouched.
         */
        private String changeinventory;
        private String number;
        private String dealerid;
        private String saleid;
        /**
         * The only non-text field of a row; it starts false and changes only through setAdd.
         */
        private boolean add;

        public String getMaterielid() {
            return materielid;
        }

        public void setMaterielid(String materielid) {
            this.materielid = materielid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getChangeinventory() {
            return changeinventory;
        }

        public void setChangeinventory(String changeinventory) {
            this.changeinventory = changeinventory;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDealerid() {
            return dealerid;
        }

        public void setDealerid(String dealerid) {
            this.dealerid = dealerid;
        }

        public String getSaleid() {
            return saleid;
        }

        public void setSaleid(String saleid) {
            this.saleid = saleid;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }
    }
}
