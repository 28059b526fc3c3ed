/*
 * Carries one order line, a goods name and a count, both as strings. Gson maps the JSON keys
 * goodsName and goodsNum, and Serializable lets the object be passed as an Intent extra.
 */
package bririvio.newlife.view.orderconfrim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One goods line of an order (name and count).
 */
public class OrderGoodsBean implements Serializable {

    @SerializedName("goodsName")
    @Expose
    private String goodsName;
    @SerializedName("goodsNum")
    @Expose
    private String goodsNum;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }
}
