/*
 * Groups one PicturesBean, one GoodsBean and one GoodsDetailBean so they travel as a single
 * object.
 */
package bririvio.newlife.model;

public class LaunchData {
   private PicturesBean picture;
   private GoodsBean goods;
   private GoodsDetailBean goodsDetail;

    /**
     * The only constructor takes all three and stores the references as given, so later changes to
     * those objects show through here; null is accepted for any of them.
     */
    public LaunchData(PicturesBean picture, GoodsBean goods, GoodsDetailBean goodsDetail) {
        this.picture = picture;
        this.goods = goods;
        this.goodsDetail = goodsDetail;
    }

    public PicturesBean getPicture() {
        return picture;
    }

    public void setPicture(PicturesBean picture) {
        this.picture = picture;

    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public GoodsDetailBean getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetailBean goodsDetail) {
        this.goodsDetail = goodsDetail;
    }
}
