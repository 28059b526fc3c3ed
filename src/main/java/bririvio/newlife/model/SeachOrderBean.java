/*
 * Models a search response as code, msg and a list of ResultBean records. Each record holds one
 * order's amounts, cashier, member and status, with its date and time as separate text fields.
 * Unlike SaleOrderBean, there is no sum object and result is the list itself. There are only
 * accessors, so callers do all conversion of the text values.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

public class SeachOrderBean {

    /**
     * A missing code reads as 0, because the field is a primitive int.
     */
    private int code;
    private String msg;
    /**
     * result stays null when the key is absent, so check it before iterating.
     */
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
     * Static and Serializable, so a record can be created without an outer instance and passed on
     * through Java serialization. Its field names match SaleOrderBean.Sale; only the type of
     * displayAmount differs.
     */
    public static class ResultBean implements Serializable {

        private String sid;
        private String no;
        private String wxid;
        private String saleAmount;
        private String totalAmount;
        private String discount;
        /**
         * displayAmount is Object, not String, so it holds whatever value type the parser produced
         * for that key: a number, text or null. Callers must check its runtime type before casting
         * it.
         */
        private Object displayAmount;
        private String cashierName;
        private String cashierOwnedDealer;
        private String memberOwnedDealer;
        private String memberRecommender;
        private String memberName;
        private String oldNo;
        private String wxphone;
        private String status;
        private String wxcid;
        /**
         * yyyymmdd and hhmmss are separate strings, and nothing here validates or joins them.
         */
        private String yyyymmdd;
        private String hhmmss;
        private String cashierNo;//收银员编号
        /**
         * isRefund is a text flag whose values are not checked here.
         */
        private String isRefund;

        public String getWxcid() {
            return wxcid;
        }

        public void setWxcid(String wxcid) {
            this.wxcid = wxcid;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getYyyymmdd() {
            return yyyymmdd;
        }

        public void setYyyymmdd(String yyyymmdd) {
            this.yyyymmdd = yyyymmdd;
        }

        public String getHhmmss() {
            return hhmmss;
        }

        public void setHhmmss(String hhmmss) {
            this.hhmmss = hhmmss;
        }

        public String getCashierNo() {
            return cashierNo;
        }

        public void setCashierNo(String cashierNo) {
            this.cashierNo = cashierNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWxphone() {
            return wxphone;
        }

        public void setWxphone(String wxphone) {
            this.wxphone = wxphone;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(String isRefund) {
            this.isRefund = isRefund;
        }

        public String getCashierOwnedDealer() {
            return cashierOwnedDealer;
        }

        public void setCashierOwnedDealer(String cashierOwnedDealer) {
            this.cashierOwnedDealer = cashierOwnedDealer;
        }

        public String getMemberRecommender() {
            return memberRecommender;
        }

        public void setMemberRecommender(String memberRecommender) {
            this.memberRecommender = memberRecommender;
        }

        public String getMemberOwnedDealer() {
            return memberOwnedDealer;
        }

        public void setMemberOwnedDealer(String memberOwnedDealer) {
            this.memberOwnedDealer = memberOwnedDealer;
        }

        public String getOldNo() {
            return oldNo;
        }

        public void setOldNo(String oldNo) {
            this.oldNo = oldNo;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getWxid() {
            return wxid;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        /**
         * Returns the raw Object; calling toString on it throws when the value is null, so use
         * String.valueOf or a null check.
         */
        public Object getDisplayAmount() {
            return displayAmount;
        }

        /**
         * Accepts any object, so a caller may store a number or a String, and later readers must
         * handle both.
         */
        public void setDisplayAmount(Object displayAmount) {
            this.displayAmount = displayAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        /**
         * totalAmount is kept as the given text; this class never relates it to saleAmount or
         * discount.
         */
        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
