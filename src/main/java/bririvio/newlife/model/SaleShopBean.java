/*
 * Holds one per-shop sales report with the same shape as the per-product report: the outer bean
 * wraps a Result, which pairs one Sum with a list of Sale rows. Sum and each Sale share the
 * customer, num, ordernum and total fields, so the totals line and the detail rows line up field
 * for field. All values are Strings and must be parsed before any arithmetic.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 按门店销售统计.
 */
public class SaleShopBean {

    /**
     * Stays null until setResult is called, so check it before reading sum or sale.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Pairs the shop totals with the per-row list; either part is null until its setter runs.
     */
    public static class Result {

        private Sum sum;
        private List<Sale> sale;

        public Sum getSum() {
            return sum;
        }

        public void setSum(Sum sum) {
            this.sum = sum;
        }

        public List<Sale> getSale() {
            return sale;
        }

        public void setSale(List<Sale> sale) {
            this.sale = sale;
        }
    }

    /**
     * Totals across all rows, using the same four field names as a Sale row.
     */
    public static class Sum {

        private String customer;
        private String num;
        private String ordernum;
        private String total;

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One detail row, holding the four fields it shares with Sum plus one more.
     */
    public static class Sale {

        /**
         * The only field a Sale row has beyond the four it shares with Sum; it is used here as it
         * stands.
         */
        private String t;
        private String customer;
        private String num;
        private String ordernum;
        private String total;

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
