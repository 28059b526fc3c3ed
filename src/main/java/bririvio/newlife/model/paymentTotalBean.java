/*
 * Holds the totals line for the by-payment list: an orders count plus the same wxpay, alipay,
 * prepcard, cash and total fields that each paymentListBean row carries, all as Strings.
 */
package bririvio.newlife.model;

/**
 * Totals by payment.
 */
public class paymentTotalBean {

    /**
     * Count of orders as text; paymentListBean has no matching field.
     */
    private String orders;
    private String wxpay;
    private String alipay;
    private String prepcard;
    private String cash;
    private String total;

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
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
