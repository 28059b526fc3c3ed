/*
 * Holds the rows of a sales report grouped by payment; the outer class has no fields of its own,
 * and the data lives in the nested Sale type.
 */
package bririvio.newlife.model;

/**
 * 按支付方式销售统计.
 */
public class SalePayTypeBean {

    /**
     * One payment row: the payment label with its num and total, all kept as Strings.
     */
    public static class Sale {

        private String payment;
        private String num;
        private String total;

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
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
