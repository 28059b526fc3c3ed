/*
 * Holds one per-product sales report as a tree: the outer bean wraps a Result, which pairs one Sum
 * with a list of Sale rows. Every count and amount is kept as a String, so any arithmetic or
 * sorting needs the caller to parse it first.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * 按产品销售统计.
 */
public class SaleGoodsBean {

    /**
     * Stays null until setResult is called, so readers must check it before walking into sum or
     * sale.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Groups the report-wide figures (sum) with the detail rows (sale); either stays null if its
     * setter was never called.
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
     * Report-wide figures; num and total here carry the same names as the fields of each Sale row.
     */
    public static class Sum {

        private String num;
        private String total;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One detail row, with code, goods name and customer as text beside its num and total.
     */
    public static class Sale {

        private String code;
        private String goodsname;
        private String customer;
        private String num;
        private String total;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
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

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
