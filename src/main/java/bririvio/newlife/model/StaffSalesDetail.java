/*
 * Holds a cashier's sales detail as a response envelope: an int code and a msg beside a list of
 * ResultBean lines. Each line records one sale with order time, member name, goods name, quantity
 * and amount, all as Strings, so ordering by time or summing amounts needs the caller to parse
 * them first.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * Sales detail of one cashier.
 */
public class StaffSalesDetail {

    /**
     * Held as an int, so it compares directly with a numeric status such as 200 without any
     * parsing.
     */
    private int code;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One sale line; num and saleAmount are text, so a blank or non-numeric value fails only where
     * a caller parses it.
     */
    public static class ResultBean {

        private String ordertime;
        private String membername;
        private String goodsname;
        private String num;
        private String saleAmount;

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getMembername() {
            return membername;
        }

        public void setMembername(String membername) {
            this.membername = membername;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }
    }
}
