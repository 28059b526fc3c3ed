/*
 * Holds one order as returned by the order-state request and as passed between screens. Gson fills
 * it from JSON using each field's @SerializedName key, and Serializable lets OrderDetialActivity
 * receive it as an Intent extra. Every scalar value, including amounts, the payment type and the
 * order time, is kept as a String and shown or compared as text. OrderDetialActivity reads most
 * fields through the getters; fields missing from the JSON stay null, which the detail screen
 * treats the same as empty.
 */
package bririvio.newlife.view.orderconfrim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import bririvio.newlife.model.BaseModel;

public class OrderInfoBean extends BaseModel implements Serializable {

    @Expose
    @SerializedName("orderID")
    private String orderID;
    @SerializedName("orderSn")
    @Expose
    private String orderSn;
    @SerializedName("memberSn")
    @Expose
    private String memberSn;
    @SerializedName("memberName")
    @Expose
    private String memberName;
    /**
     * Amounts are strings and are shown after a ￥ sign exactly as received, with no numeric
     * parsing.
     */
    @SerializedName("orderTotalAmount")
    @Expose
    private String orderTotalAmount;
    @SerializedName("cashAmount")
    @Expose
    private String cashAmount;
    @SerializedName("otherAmount")
    @Expose
    private String otherAmount;
    @SerializedName("dealerid")
    @Expose
    private String dealerid;
    @SerializedName("dealeridName")
    @Expose
    private String dealeridName;


    //收银员名字
    @SerializedName("cashierName")
    @Expose
    private String cashierName;
    //订单的二维码
    @SerializedName("orderQRCode")
    @Expose
    private String orderQRCode;

    @SerializedName("receiptQRCode")
    @Expose
    private String receiptQRCode;//	收款码
    @SerializedName("pay_no")
    @Expose
    private String pay_no;
    // 支付方式 （1 电子购物券  2 支付宝  3 微信）
    @SerializedName("paymentType")
    @Expose
    private String paymentType;
    //优惠券码
    @SerializedName("couponID")
    @Expose
    private String couponID;

    /**
     * Left null when the JSON has no goodsList key; the detail screen then treats it as an empty
     * list.
     */
    @SerializedName("goodsList")
    @Expose
    private List<OrderGoodsBean> goodsList;// 商品说明

    //订单时间
    @SerializedName("orderTime")
    @Expose
    private String orderTime;

    /**
     * Used as the QR content only when orderQRCode is empty or null.
     */
    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getMemberSn() {
        return memberSn;
    }

    public void setMemberSn(String memberSn) {
        this.memberSn = memberSn;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public String getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(String cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getOtherAmount() {
        return otherAmount;
    }

    public void setOtherAmount(String otherAmount) {
        this.otherAmount = otherAmount;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getDealeridName() {
        return dealeridName;
    }

    public void setDealeridName(String dealeridName) {
        this.dealeridName = dealeridName;
    }

    public String getOrderQRCode() {
        return orderQRCode;
    }

    public void setOrderQRCode(String orderQRCode) {
        this.orderQRCode = orderQRCode;
    }

    /**
     * Compared as text against "1", "2" and "3" to choose the payment label shown on the detail
     * screen.
     */
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getCouponID() {
        return couponID;
    }

    public void setCouponID(String couponID) {
        this.couponID = couponID;
    }

    public List<OrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<OrderGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Raw text from the server; the detail screen reformats it through DateTools before showing
     * it.
     */
    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getReceiptQRCode() {
        return receiptQRCode;
    }

    public void setReceiptQRCode(String receiptQRCode) {
        this.receiptQRCode = receiptQRCode;
    }

    public String getPay_no() {
        return pay_no;
    }

    public void setPay_no(String pay_no) {
        this.pay_no = pay_no;
    }

    public String getDealerid() {
        return dealerid;
    }

    public void setDealerid(String dealerid) {
        this.dealerid = dealerid;
    }
}
