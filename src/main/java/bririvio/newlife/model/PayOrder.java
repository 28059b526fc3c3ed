/*
 * Holds four payment values as plain text with getters and setters; it has no xUtils annotations,
 * so it is not stored as a table row.
 */
package bririvio.newlife.model;

public class PayOrder {
 /**
  * OrderMaster has backCode, backJYNO and payTypeName columns under these names but spells its pay
  * column payTpe.
  */
 private String payType;
 private String backCode;
 private String backJYNO;
 private String payTypeName;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBackCode() {
        return backCode;
    }

    public void setBackCode(String backCode) {
        this.backCode = backCode;
    }

    public String getBackJYNO() {
        return backJYNO;
    }

    public void setBackJYNO(String backJYNO) {
        this.backJYNO = backJYNO;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
