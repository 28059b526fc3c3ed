/*
 * Pairs a goods ID with that goods item's QR code text. Gson reads and writes the two values under
 * the keys goodsID and goodsQRCode, and Serializable lets the object travel in Intents or Bundles.
 */
package bririvio.newlife.view.orderconfrim;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderUpBean implements Serializable {

    @SerializedName("goodsID")
    @Expose
    private String goodsID;
    @SerializedName("goodsQRCode")
    @Expose
    private String goodsQRCode;

    /**
     * Both values are stored as given, with no null or empty check.
     */
    public OrderUpBean(String goodsID, String goodsQRCode) {
        this.goodsID = goodsID;
        this.goodsQRCode = goodsQRCode;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsQRCode() {
        return goodsQRCode;
    }

    public void setGoodsQRCode(String goodsQRCode) {
        this.goodsQRCode = goodsQRCode;
    }
}
