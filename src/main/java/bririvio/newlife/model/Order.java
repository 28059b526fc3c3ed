/*
 * Wraps an order reply: a numeric code, a message, and a result that holds two lists, one of goods
 * lines and one of payments. Goods and Pay implement Serializable, so single lines can be
 * serialized, while Order and Result do not. Every amount, count and time is kept as a string, so
 * nothing here parses, sums or checks values, and any total across lines must be computed by the
 * caller.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

/**
 * Goods and payments of one order (seachOrderDetail).
 */
public class Order {

    /**
     * Reply status as an int, separate from the string code field on each goods line.
     */
    private int code;
    private String msg;
    private Result result;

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

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Both lists are null until set, so readers must check for null as well as for an empty list.
     */
    public static class Result {

        private List<Goods> goods;
        private List<Pay> pay;

        public List<Goods> getGoods() {
            return goods;
        }

        public void setGoods(List<Goods> goods) {
            this.goods = goods;
        }

        public List<Pay> getPay() {
            return pay;
        }

        public void setPay(List<Pay> pay) {
            this.pay = pay;
        }
    }

    public static class Goods implements Serializable {

        private String goodsid;
        private String goodsname;
        /**
         * Per-line code as a string; it is unrelated to the int reply code above despite the
         * shared name.
         */
        private String code;
        private String cname;
        private String cashier;
        /**
         * Quantity, price, discount, sale amount and total are all strings, and no relation
         * between them, such as total equals price times quantity, is enforced here.
         */
        private String number;
        private String price;
        private String discount;
        private String saleAmount;
        private String total;
        private String note;
        /**
         * Each goods line carries its own order time string, and lines of one order are not
         * required to agree.
         */
        private String ordertime;

        public String getGoodsid() {
            return goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCashier() {
            return cashier;
        }

        public void setCashier(String cashier) {
            this.cashier = cashier;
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

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }
    }

    /**
     * One payment entry; payment, payname and backCode are strings, and an order may carry several
     * entries in its pay list.
     */
    public static class Pay implements Serializable {

        private String payment;
        private String payname;
        private String backCode;

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getPayname() {
            return payname;
        }

        public void setPayname(String payname) {
            this.payname = payname;
        }

        public String getBackCode() {
            return backCode;
        }

        public void setBackCode(String backCode) {
            this.backCode = backCode;
        }
    }
}
