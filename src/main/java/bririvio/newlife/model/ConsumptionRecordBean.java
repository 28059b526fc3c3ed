/*
 * Holder for a member's consumption record: a status code and a list of rows, each with order
 * time, goods name, quantity and price, all as strings.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 会员消费记录.
 */
public class ConsumptionRecordBean {

    private int code;
    /**
     * This is null until set, and the list is handed out as is.
     */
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

    public static class Result {

        private String ordertime;
        private String goodsname;
        /**
         * number and price are both strings, so a line total needs both parsed; for example, "2"
         * and "9.90" give 19.80.
         */
        private String number;
        private String price;

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
