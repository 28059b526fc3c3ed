/*
 * Holds one order row of a by-payment list: serial number, order id, ordertyp, cashier and buyer,
 * then one amount per payment channel plus a total. Every value is a String, so amounts must be
 * parsed before they are summed or compared.
 */
package bririvio.newlife.model;

/**
 * One order of the by-payment list.
 */
public class paymentListBean {

    private String serialNum;
    private String orderId;
    private String ordertyp;
    private String cashier;
    private String buyer;
    /**
     * wxpay, alipay, prepcard and cash each hold one channel's amount; nothing here checks that
     * they add up to total.
     */
    private String wxpay;
    private String alipay;
    private String prepcard;
    private String cash;
    /**
     * Stored on its own rather than derived from the channel amounts.
     */
    private String total;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrdertyp() {
        return ordertyp;
    }

    public void setOrdertyp(String ordertyp) {
        this.ordertyp = ordertyp;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getWxpay() {
        return wxpay;
    }

    public void setWxpay(String wxpay) {
        this.wxpay = wxpay;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getPrepcard() {
        return prepcard;
    }

    public void setPrepcard(String prepcard) {
        this.prepcard = prepcard;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
