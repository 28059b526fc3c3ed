/*
 * Models a sales response as code, msg and result, where result holds a sum with a price and a
 * list of Sale records. Nothing here parses JSON. A library that fills beans by property name
 * matches keys to these field and setter names, so renaming one would leave that value at its
 * default. Only Sale implements Serializable, so single records can go through Java serialization
 * but the whole response cannot.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

public class SaleOrderBean {

    /**
     * code is a primitive int, so a response without it reads as 0, which can't be told apart from
     * a real 0.
     */
    private int code;
    private String msg;
    /**
     * result stays null when the response has no such key, so check it before calling getSale or
     * getSum.
     */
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
     * The nested classes are static, so a library can create them without an outer SaleOrderBean
     * instance.
     */
    public static class Result {

        private Sum sum;
        /**
         * The list stays null when the key is absent; callers must handle null apart from an empty
         * list.
         */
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
    public static class Sum {

        /**
         * price is text, so a total such as 12.50 keeps its formatting but must be parsed before
         * any arithmetic.
         */
        private String price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }






    /**
     * Has the same field names as SeachOrderBean.ResultBean, except that displayAmount is a String
     * here. Unlike OrderMaster, it has sid rather than an int key, and it has no payment columns
     * and no orderDetail.
     */
    public static class Sale implements Serializable{

        private String sid;
        private String no;
        private String wxid;
        private String saleAmount;
        private String totalAmount;
        private String discount;
        private String displayAmount;
        private String cashierName;
        private String cashierOwnedDealer;
        private String memberRecommender;
        private String memberOwnedDealer;
        private String memberName;
        private String wxphone;
        private String status;
        private String wxcid;
        /**
         * Date and time arrive as two strings, yyyymmdd and hhmmss, while OrderMaster has a single
         * ordertime column. Any joining of the two is left to callers.
         */
        private String yyyymmdd;
        private String hhmmss;
        private String cashierNo;
        private String isRefund;
        /**
         * oldNo and isRefund are plain text; nothing here enforces a link to another Sale.
         */
        private String oldNo;

        public void setWxcid(String wxcid) {
            this.wxcid = wxcid;
        }

        public String getWxcid() {
            return wxcid;
        }

        public void setYyyymmdd(String yyyymmdd) {
            this.yyyymmdd = yyyymmdd;
        }

        public String getYyyymmdd() {
            return yyyymmdd;
        }

        public void setHhmmss(String hhmmss) {
            this.hhmmss = hhmmss;
        }

        public String getHhmmss() {
            return hhmmss;
        }

        public void setCashierNo(String cashierNo) {
            this.cashierNo = cashierNo;
        }

        public String getCashierNo() {
            return cashierNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }



        public void setWxphone(String wxphone) {
            this.wxphone = wxphone;
        }

        public String getWxphone() {
            return wxphone;
        }


       public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setIsRefund(String isRefund) {
            this.isRefund = isRefund;
        }

        public String getIsRefund() {
            return isRefund;
        }

        public void setCashierOwnedDealer(String cashierOwnedDealer) {
            this.cashierOwnedDealer = cashierOwnedDealer;
        }

        public String getCashierOwnedDealer() {
            return cashierOwnedDealer;
        }

        public void setMemberRecommender(String memberRecommender) {
            this.memberRecommender = memberRecommender;
        }

        public String getMemberRecommender() {
            return memberRecommender;
        }

        public void setMemberOwnedDealer(String memberOwnedDealer) {
            this.memberOwnedDealer = memberOwnedDealer;
        }

        public String getMemberOwnedDealer() {
            return memberOwnedDealer;
        }

        public void setOldNo(String oldNo) {
            this.oldNo = oldNo;
        }

        public String getOldNo() {
            return oldNo;
        }

        public void setCashierName(String cashierName) {
            this.cashierName = cashierName;
        }

        public String getCashierName() {
            return cashierName;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getSid() {
            return sid;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getNo() {
            return no;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }

        public String getWxid() {
            return wxid;
        }

        /**
         * The amount setters store text as given; no check ties saleAmount, discount and
         * totalAmount together.
         */
        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setDisplayAmount(String displayAmount) {
            this.displayAmount = displayAmount;
        }

        public String getDisplayAmount() {
            return displayAmount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }
}
