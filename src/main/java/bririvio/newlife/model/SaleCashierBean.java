/*
 * Holds a sales-by-cashier reply: a result with one summary and a list of per-cashier rows. The
 * summary and each row share the customer, number, ordernum and total fields, and each row adds
 * dealerid and cname. Only the rows are Serializable. Values are strings, and the summary is
 * stored as received rather than added up from the rows.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 按店员销售统计.
 */
public class SaleCashierBean {

    /**
     * This reply type has no code or msg field, only the result.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        /**
         * Both are null until set, and the list keeps the order in which it was given.
         */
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
     * Totals across all rows; these strings are not checked against the sum of the rows.
     */
    public static class Sum {

        private String customer;
        private String number;
        private String ordernum;
        private String total;

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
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
     * Serializable, unlike Sum and Result, so one row can be serialized on its own.
     */
    public static class Sale implements Serializable {

        /**
         * dealerid and cname are the only fields that a row has and the summary lacks.
         */
        private String dealerid;
        private String cname;
        private String customer;
        private String number;
        private String ordernum;
        private String total;

        public String getDealerid() {
            return dealerid;
        }

        public void setDealerid(String dealerid) {
            this.dealerid = dealerid;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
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
