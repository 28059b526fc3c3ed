/*
 * Wraps a reply with a numeric code and a single nested result that carries one stock figure as a
 * string.
 */
package bririvio.newlife.model;

/**
 * 检测库存: current stock of one material.
 */
public class Inventory {

    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Kept as text, so a caller must parse it before comparing it or doing arithmetic with it.
         */
        private String inventory;

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }
    }
}
