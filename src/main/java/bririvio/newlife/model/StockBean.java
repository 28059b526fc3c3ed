/*
 * Holds an inventory list response: an int code plus a list of Result rows, each with a materielid
 * and title and with inventory and warning values kept as Strings.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 库存 list.
 */
public class StockBean {

    private int code;
    private List<Result> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One stock row; inventory and warning are both text, so comparing stock against its warning
     * value needs both parsed as numbers first.
     */
    public static class Result {

        private String materielid;
        private String title;
        private String inventory;
        private String warning;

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

        public String getWarning() {
            return warning;
        }

        public void setWarning(String warning) {
            this.warning = warning;
        }
    }
}
