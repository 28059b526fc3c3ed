/*
 * Defines a flat order record that xUtils maps onto the orderMaster table, one annotated field per
 * column. Apart from the generated integer key, every value is held as a String, including
 * amounts, flags and times, so nothing here checks that a value is numeric or well formed. Callers
 * fill a record through its setters before saving it, and read stored rows back through its
 * getters. The class keeps no state beyond its fields and needs no order of calls. Serializable
 * lets a whole record go through Java serialization, and toString renders most columns as one line
 * of text.
 */
package bririvio.newlife.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * xUtils puts the table name and each Column name into its SQL. Changing one points the class at a
 * different table or column than the rows already saved on the device.
 */
@Table(name = "orderMaster")
public class OrderMaster implements Serializable{
    /**
     * isId with autoGen makes this the primary key, and the database assigns its value when a new
     * row is inserted. On a freshly built record it stays 0 unless it is set by hand.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * Order time is free text in whatever format the caller writes; nothing here parses or sorts
     * it as a date.
     */
    @Column(name = "ordertime")
    private String ordertime;
    @Column(name = "cashierNo")
    private String cashierNo;
    @Column(name = "wxid")
    private String wxid;
    @Column(name = "no")
    private String no;
    @Column(name = "cashierName")
    private String cashierName;
    @Column(name = "cashierOwnedDealer")
    private String cashierOwnedDealer;//收银员归属经销商
    @Column(name = "memberOwnedDealer")
    private String memberOwnedDealer;
    @Column(name = "memberRecommender")
    private String memberRecommender;//会员推荐人
    @Column(name = "oldNo")
    private String oldNo;
    @Column(name = "memberName")
    private String memberName;
    @Column(name = "wxphone")
    private String wxphone;
    @Column(name = "isRefund")
    private String isRefund;
    @Column(name = "status")
    private String status;
    @Column(name = "wxcid")
    private String wxcid;
    /**
     * saleAmount, totalAmount, discount and displayAmount are all text columns, so any sum or
     * comparison must first parse them in the calling code.
     */
    @Column(name = "saleAmount")
    private String saleAmount;
    @Column(name = "totalAmount")
    private String totalAmount;
    @Column(name = "discount")
    private String discount;
    /**
     * isDisplay, isUpload, isRefund and isSale are String flags rather than booleans, so the code
     * that writes them decides which values they may hold.
     */
    @Column(name = "isDisplay")
    private String isDisplay;
    @Column(name = "displayAmount")
    private String displayAmount;
    @Column(name = "isUpload")
    private String isUpload;//是否上传
    /**
     * searchTime is a separate text column from ordertime; this class does not derive one from the
     * other.
     */
    @Column(name = "searchTime")
    private String searchTime;
    /**
     * orderDetail is a single text column; callers encode and decode any list or structure inside
     * it.
     */
    @Column(name = "orderDetail")
    private String orderDetail;
    /**
     * The column, field and accessors all spell this payTpe, while PayOrder has a field named
     * payType instead. Copying between the two classes must map these names by hand.
     */
    @Column(name = "payTpe")
    private String payTpe;
    @Column(name = "backCode")
    private String backCode;
    @Column(name = "backJYNO")
    private String backJYNO;
    @Column(name = "payTypeName")
    private String payTypeName;
    @Column(name = "goodsname")
    private String goodsname;
    @Column(name = "isSale")
    private String isSale;
    @Column(name = "saveNo")
    private String saveNo;

    public String getGoodsname() {
        return goodsname;
    }

    public String getSaveNo() {
        return saveNo;
    }

    public void setSaveNo(String saveNo) {
        this.saveNo = saveNo;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public String getBackCode() {
        return backCode;
    }

    public void setBackCode(String backCode) {
        this.backCode = backCode;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getBackJYNO() {
        return backJYNO;
    }

    public void setBackJYNO(String backJYNO) {
        this.backJYNO = backJYNO;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getPayTpe() {
        return payTpe;
    }

    public void setPayTpe(String payTpe) {
        this.payTpe = payTpe;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getWxcid() {
        return wxcid;
    }

    public void setWxcid(String wxcid) {
        this.wxcid = wxcid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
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

    public String getOldNo() {
        return oldNo;
    }

    public void setOldNo(String oldNo) {
        this.oldNo = oldNo;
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

    public String getCashierOwnedDealer() {
        return cashierOwnedDealer;
    }

    public void setCashierOwnedDealer(String cashierOwnedDealer) {
        this.cashierOwnedDealer = cashierOwnedDealer;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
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

    public String getCashierNo() {
        return cashierNo;
    }

    public void setCashierNo(String cashierNo) {
        this.cashierNo = cashierNo;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    /**
     * Builds the text in declaration order and quotes every String value. A null column prints as
     * 'null' inside the quotes, so an empty string and a missing value can be told apart.
     */
    @Override
    public String toString() {
        // goodsname, isSale and saveNo are not included, so two records that differ only in those
        // columns print the same text.
        return "OrderMaster{" +
                "id=" + id +
                ", ordertime='" + ordertime + '\'' +
                ", cashierNo='" + cashierNo + '\'' +
                ", wxid='" + wxid + '\'' +
                ", no='" + no + '\'' +
                ", cashierName='" + cashierName + '\'' +
                ", cashierOwnedDealer='" + cashierOwnedDealer + '\'' +
                ", memberOwnedDealer='" + memberOwnedDealer + '\'' +
                ", memberRecommender='" + memberRecommender + '\'' +
                ", oldNo='" + oldNo + '\'' +
                ", memberName='" + memberName + '\'' +
                ", wxphone='" + wxphone + '\'' +
                ", isRefund='" + isRefund + '\'' +
                ", status='" + status + '\'' +
                ", wxcid='" + wxcid + '\'' +
                ", saleAmount='" + saleAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", discount='" + discount + '\'' +
                ", isDisplay='" + isDisplay + '\'' +
                ", displayAmount='" + displayAmount + '\'' +
                ", isUpload='" + isUpload + '\'' +
                ", searchTime='" + searchTime + '\'' +
                ", orderDetail='" + orderDetail + '\'' +
                ", payTpe='" + payTpe + '\'' +
                ", backCode='" + backCode + '\'' +
                ", backJYNO='" + backJYNO + '\'' +
                ", payTypeName='" + payTypeName + '\'' +
                '}';
    }
}
