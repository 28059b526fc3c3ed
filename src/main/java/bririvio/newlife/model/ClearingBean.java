/*
 * Holder for the fund query response: a status code, a message, and a result with three parts: an
 * info summary, a list of per-cashier totals, and a list of per-customer entries. All amounts and
 * counts are strings, so any arithmetic needs parsing first. Only CashierBean is Serializable, so
 * it is the one nested type that can be passed as a Serializable extra.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 资金查询 (daily / monthly clearing).
 */
public class ClearingBean {

    private int code;
    private String msg;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The summary block, which is null until set.
         */
        private InfoBean info;
        /**
         * Both lists are returned as stored, with no copy, and are null until set.
         */
        private List<CashierBean> cashier;
        private List<CustomerBean> customer;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<CashierBean> getCashier() {
            return cashier;
        }

        public void setCashier(List<CashierBean> cashier) {
            this.cashier = cashier;
        }

        public List<CustomerBean> getCustomer() {
            return customer;
        }

        public void setCustomer(List<CustomerBean> customer) {
            this.customer = customer;
        }

        /**
         * Static nested types, so each can be created without an outer instance.
         */
        public static class InfoBean {

            /**
             * Totals are kept as strings; no number format is enforced here.
             */
            private String total;
            private String category;
            private String customer;
            /**
             * These are four more string totals, stored under these exact upper-case names.
             */
            private String XJ;
            private String YFK;
            private String WX;
            private String ZFB;

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getCustomer() {
                return customer;
            }

            public void setCustomer(String customer) {
                this.customer = customer;
            }

            public String getXJ() {
                return XJ;
            }

            public void setXJ(String XJ) {
                this.XJ = XJ;
            }

            public String getYFK() {
                return YFK;
            }

            public void setYFK(String YFK) {
                this.YFK = YFK;
            }

            public String getWX() {
                return WX;
            }

            public void setWX(String WX) {
                this.WX = WX;
            }

            public String getZFB() {
                return ZFB;
            }

            public void setZFB(String ZFB) {
                this.ZFB = ZFB;
            }
        }

        /**
         * This is the only nested type marked Serializable, so a cashier row can go through
         * Operation.addParameter, which sends non-Parcelable objects as Serializable.
         */
        public static class CashierBean implements Serializable {

            private String cashier;
            private String cname;
            /**
             * The per-cashier total, a string like the summary totals.
             */
            private String total;

            public String getCashier() {
                return cashier;
            }

            public void setCashier(String cashier) {
                this.cashier = cashier;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getTotal() {
                return total;
            }

            public void setTotal(String total) {
                this.total = total;
            }
        }

        /**
         * Not Serializable, unlike CashierBean, so passing it through Operation.addParameter would
         * fail at the Serializable cast.
         */
        public static class CustomerBean {

            private String membername;
            /**
             * The count is kept as a string.
             */
            private String num;

            public String getMembername() {
                return membername;
            }

            public void setMembername(String membername) {
                this.membername = membername;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
