/*
 * Holds the detail of one order: a serial number, the status as text and as a code, customer and
 * cashier fields, a date, one amount per payment channel, the order total, a qrcode and a coupon
 * string, a point status, and a list of goods with counts. All values are strings and the class
 * has no logic, so the channel amounts are neither summed nor checked against the order amount.
 */
package bririvio.newlife.model;

import java.util.List;

/**
 * Order detail (/order/detail).
 */
public class OrderDetailBean {

    private String serialNum;
    /**
     * Status comes twice, as display text and as a code string, and nothing here keeps the two in
     * step.
     */
    private String orderStat;
    private String orderStatCode;
    private String userName;
    private String userWxid;
    private String cashierName;
    /**
     * The cashier is identified by a name and a separate string id, and both are stored as given.
     */
    private String cashierSDealerId;
    private String orderDate;
    /**
     * Four per-channel amounts, one for each channel named by the fields; as strings they must be
     * parsed before they can be added up.
     */
    private String aopWxpay;
    private String aopAlipay;
    private String aopPrepayCard;
    private String aopCashPay;
    /**
     * Order total as text; it is not derived from the channel amounts above.
     */
    private String orderAmount;
    private String qrcode;
    private String coupon;
    private String pointRecStat;
    /**
     * Null until set; each entry gives only a name and a count.
     */
    private List<GoodsListBean> goodsList;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getOrderStat() {
        return orderStat;
    }

    public void setOrderStat(String orderStat) {
        this.orderStat = orderStat;
    }

    public String getOrderStatCode() {
        return orderStatCode;
    }

    public void setOrderStatCode(String orderStatCode) {
        this.orderStatCode = orderStatCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserWxid() {
        return userWxid;
    }

    public void setUserWxid(String userWxid) {
        this.userWxid = userWxid;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getCashierSDealerId() {
        return cashierSDealerId;
    }

    public void setCashierSDealerId(String cashierSDealerId) {
        this.cashierSDealerId = cashierSDealerId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getAopWxpay() {
        return aopWxpay;
    }

    public void setAopWxpay(String aopWxpay) {
        this.aopWxpay = aopWxpay;
    }

    public String getAopAlipay() {
        return aopAlipay;
    }

    public void setAopAlipay(String aopAlipay) {
        this.aopAlipay = aopAlipay;
    }

    public String getAopPrepayCard() {
        return aopPrepayCard;
    }

    public void setAopPrepayCard(String aopPrepayCard) {
        this.aopPrepayCard = aopPrepayCard;
    }

    public String getAopCashPay() {
        return aopCashPay;
    }

    public void setAopCashPay(String aopCashPay) {
        this.aopCashPay = aopCashPay;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getPointRecStat() {
        return pointRecStat;
    }

    public void setPointRecStat(String pointRecStat) {
        this.pointRecStat = pointRecStat;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * One goods line of the order; cnt is a string, so a count must be parsed before use, and a
     * missing count stays null.
     */
    public static class GoodsListBean {

        private String name;
        private String cnt;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCnt() {
            return cnt;
        }

        public void setCnt(String cnt) {
            this.cnt = cnt;
        }
    }
}
