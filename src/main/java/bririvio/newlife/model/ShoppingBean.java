/*
 * Maps one row of the local shopping table through xUtils column annotations, with one field per
 * column and matching names. The localId key is generated by the database on insert and is
 * separate from the id string stored alongside it. Because the class is Serializable, a whole row
 * can be put into an Intent or Bundle as one extra.
 */
package bririvio.newlife.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One cart row (ShoppingDb). A row belongs to one dealer (dealer_id); uniquecode holds the
 * scanned unit codes as a JSON array, one per unit.
 */
@Table(name = "shopping")
public class ShoppingBean implements Serializable {

    // 本地主键
    @Column(name = "localId", isId = true, autoGen = true)
    private int localId;
    /**
     * Text id stored next to the generated localId; nothing here declares it unique or makes the
     * database assign it.
     */
    @Column(name = "id")
    private String id;
    @Column(name = "gdId")
    private String gdId;
    /**
     * Rows for different dealers share one table, and this column tells them apart.
     */
    @Column(name = "dealer_id")
    private String dealer_id;
    @Column(name = "materielid")
    private String materielid;
    @Column(name = "productsn")
    private String productsn;
    @Column(name = "title")
    private String title;
    @Column(name = "thumb")
    private String thumb;
    @Column(name = "marketprice")
    private String marketprice;
    /**
     * Stored as an int, while marketprice stays a String, so a line total combines a parsed price
     * with this count.
     */
    @Column(name = "num")
    private int num;
    /**
     * Held as a double; nothing in this class limits its range.
     */
    @Column(name = "discount")
    private double discount;
    // 扫码的唯一码 (JSON array)
    @Column(name = "uniquecode")
    private String uniquecode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGdId() {
        return gdId;
    }

    public void setGdId(String gdId) {
        this.gdId = gdId;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getMaterielid() {
        return materielid;
    }

    public void setMaterielid(String materielid) {
        this.materielid = materielid;
    }

    public String getProductsn() {
        return productsn;
    }

    public void setProductsn(String productsn) {
        this.productsn = productsn;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getUniquecode() {
        return uniquecode;
    }

    /**
     * Takes the whole JSON array text, so adding one code means reading, changing and writing back
     * the full string.
     */
    public void setUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
    }
}
