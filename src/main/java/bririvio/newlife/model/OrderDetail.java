/*
 * Holds one goods line with identity, quantity, pricing, display and note fields, all kept as
 * strings. It has no logic and does not override equals, so two lines with the same goodsid are
 * still distinct objects.
 */
package bririvio.newlife.model;

/**
 * One goods line of a stored order.
 */
public class OrderDetail {

    private String goodsid;
    private String name;
    private String code;
    /**
     * Number, price, discount, sale amount and total amount are text, and the class does not
     * derive one from another, so they can disagree if they are set separately.
     */
    private String number;
    private String price;
    private String discount;
    private String saleAmount;
    private String totalAmount;
    /**
     * A string flag paired with displayAmount; its accepted values are not defined here.
     */
    private String isDisplay;
    private String displayAmount;
    /**
     * Free text that stays null when never set.
     */
    private String note;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
