/*
 * Holds one row with a serial number, a total price and an order date, all strings, so sorting by
 * date or adding up prices requires parsing first.
 */
package bririvio.newlife.model;

/**
 * One row of the prepaid-card (pmt4) list.
 */
public class Pmt4Model {

    private String serialNum;
    private String totalPrice;
    private String orderDate;

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }
}
