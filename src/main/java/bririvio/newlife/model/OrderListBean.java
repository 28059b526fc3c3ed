/*
 * Holds an order summary in seven String fields, each with a plain getter and setter and no
 * validation.
 */
package bririvio.newlife.model;

public class OrderListBean {

    private String orderId;
    private String serialNum;
    /**
     * createdTime is raw text with no parsing or format check.
     */
    private String createdTime;
    /**
     * totalPrice is text, so parse it before arithmetic, e.g. new BigDecimal("12.50"); non-numeric
     * text throws NumberFormatException.
     */
    private String totalPrice;
    private String hasPointRec;
    /**
     * orderStat and orderStatCode are set independently, and nothing here keeps the label and the
     * code consistent; compare codes with equals, not ==.
     */
    private String orderStat;
    private String orderStatCode;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHasPointRec() {
        return hasPointRec;
    }

    public void setHasPointRec(String hasPointRec) {
        this.hasPointRec = hasPointRec;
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
}
