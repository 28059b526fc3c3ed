/*
 * Pairs a goods ID with one goods QR code as text, the same two names that
 * Paymentfailed.OrderUpBean serializes, with only plain accessors.
 */
package bririvio.newlife.model;

public class RefundGoodsBean {
    private String goodsID;//商品ID
    private String goodsQRCode;//商品二维码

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
