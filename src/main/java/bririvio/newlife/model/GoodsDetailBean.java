/*
 * Models a reply that carries an int code, a msg and a list of ResultBean records. Each ResultBean
 * is also an xUtils table entity for the goods_detail table; the outer class is a plain holder
 * with no table annotation. Nearly every record value, including prices, quantities, times and the
 * is-prefixed fields, is held as a String, so callers parse or compare the text themselves. Four
 * fields at the end of ResultBean hold per-use values that sit outside the table mapping.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class GoodsDetailBean {

    /**
     * Defaults to 0 when unset, while msg and result default to null.
     */
    private int code;
    private String msg;


    /**
     * Null until setResult is called, and getResult returns this same list, so edits to it change
     * the bean.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    @Table(name = "goods_detail")
    public static class ResultBean implements Serializable {

        /**
         * gdId, stored in column gdid, is the table key because isId is true; it is separate from
         * id below, so two rows with equal id but different gdId are different keys.
         */
        @Column(isId = true,name = "gdid")
        private String gdId;
        /**
         * An ordinary column; only gdId carries isId.
         */
        @Column(name = "id")
        private String id;
        @Column(name = "weid")
        private String weid;
        /**
         * pcate, ccate and scate are three separate text columns; nothing in this class relates
         * them to each other.
         */
        @Column(name = "pcate")
        private String pcate;
        @Column(name = "ccate")
        private String ccate;
        @Column(name = "scate")
        private String scate;
        @Column(name = "type")
        private String type;
        @Column(name = "status")
        private String status;
        @Column(name = "displayorder")
        private String displayorder;
        @Column(name = "title")
        private String title;
        @Column(name = "thumb")
        private String thumb;
        @Column(name = "unit")
        private String unit;
        @Column(name = "description")
        private String description;
        @Column(name = "content")
        private String content;
        /**
         * goodssn and productsn are independent text columns with no key role, and nothing here
         * rejects duplicates.
         */
        @Column(name = "goodssn")
        private String goodssn;
        @Column(name = "productsn")
        private String productsn;
        /**
         * Prices are Strings; new BigDecimal("19.90") keeps the exact digits, while
         * Double.parseDouble gives a binary approximation.
         */
        @Column(name = "marketprice")
        private String marketprice;
        @Column(name = "productprice")
        private String productprice;
        @Column(name = "costprice")
        private String costprice;
        @Column(name = "originalprice")
        private String originalprice;
        /**
         * Like every numeric-looking column here, total is text; Integer.parseInt on "" or on null
         * throws NumberFormatException, so check the value before parsing.
         */
        @Column(name = "total")
        private String total; //总数
        @Column(name = "totalcnf")
        private String totalcnf;
        /**
         * sales is text like total, and nothing here links it to total or totalcnf.
         */
        @Column(name = "sales")
        private String sales;
        @Column(name = "spec")
        private String spec;
        /**
         * createtime, timestart and timeend are stored as raw text; nothing here converts or
         * validates them.
         */
        @Column(name = "createtime")
        private String createtime;
        @Column(name = "weight")
        private String weight;
        @Column(name = "credit")
        private String credit;
        /**
         * maxbuy and usermaxbuy are text, so a limit check has to parse both; nothing here
         * compares them with count or num.
         */
        @Column(name = "maxbuy")
        private String maxbuy;
        @Column(name = "usermaxbuy")
        private String usermaxbuy;
        @Column(name = "hasoption")
        private String hasoption;
        @Column(name = "dispatch")
        private String dispatch;
        /**
         * The only List-typed column. For Java serialization of ResultBean to succeed, the list
         * object set here must itself be serializable.
         */
        @Column(name = "thumb_url")
        private List<String> thumb_url;
        /**
         * The is-prefixed fields are Strings, so compare them with equals rather than ==, which
         * checks identity and can be false for equal text.
         */
        @Column(name = "isnew")
        private String isnew;
        @Column(name = "ishot")
        private String ishot;
        @Column(name = "isdiscount")
        private String isdiscount;
        @Column(name = "isrecommand")
        private String isrecommand;
        @Column(name = "istime")
        private String istime;
        @Column(name = "timestart")
        private String timestart;
        @Column(name = "timeend")
        private String timeend;
        @Column(name = "viewcount")
        private String viewcount;
        /**
         * Another text column; nothing in this class reads it.
         */
        @Column(name = "deleted")
        private String deleted;
        @Column(name = "materielid")
        private String materielid;
        @Column(name = "touse")
        private String touse;
        @Column(name = "jieshao")
        private String jieshao;

        private String count; //选购数量
        private String inventory; //商品库存数量
        /**
         * discount starts at 0.0 rather than null, so a record that was never set reads as 0.0; it
         * is a double while the stored price columns are text, so combining them needs a parse
         * first.
         */
        private double discount = 0.0; //商品打折价钱

        /**
         * num is an int defaulting to 0 and is separate from the String count above; nothing here
         * keeps the two in step.
         */
        private int num = 0;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getGdId() {
            return gdId;
        }

        public void setGdId(String gdId) {
            this.gdId = gdId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setWeid(String weid) {
            this.weid = weid;
        }

        public String getWeid() {
            return weid;
        }

        public void setPcate(String pcate) {
            this.pcate = pcate;
        }

        public String getPcate() {
            return pcate;
        }

        public void setCcate(String ccate) {
            this.ccate = ccate;
        }

        public String getCcate() {
            return ccate;
        }

        public void setScate(String scate) {
            this.scate = scate;
        }

        public String getScate() {
            return scate;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getThumb() {
            return thumb;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getUnit() {
            return unit;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setGoodssn(String goodssn) {
            this.goodssn = goodssn;
        }

        public String getGoodssn() {
            return goodssn;
        }

        public void setProductsn(String productsn) {
            this.productsn = productsn;
        }

        public String getProductsn() {
            return productsn;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setProductprice(String productprice) {
            this.productprice = productprice;
        }

        public String getProductprice() {
            return productprice;
        }

        public void setCostprice(String costprice) {
            this.costprice = costprice;
        }

        public String getCostprice() {
            return costprice;
        }

        public void setOriginalprice(String originalprice) {
            this.originalprice = originalprice;
        }

        public String getOriginalprice() {
            return originalprice;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotal() {
            return total;
        }

        public void setTotalcnf(String totalcnf) {
            this.totalcnf = totalcnf;
        }

        public String getTotalcnf() {
            return totalcnf;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getSales() {
            return sales;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public String getSpec() {
            return spec;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getWeight() {
            return weight;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getCredit() {
            return credit;
        }

        public void setMaxbuy(String maxbuy) {
            this.maxbuy = maxbuy;
        }

        public String getMaxbuy() {
            return maxbuy;
        }

        public void setUsermaxbuy(String usermaxbuy) {
            this.usermaxbuy = usermaxbuy;
        }

        public String getUsermaxbuy() {
            return usermaxbuy;
        }

        public void setHasoption(String hasoption) {
            this.hasoption = hasoption;
        }

        public String getHasoption() {
            return hasoption;
        }

        public void setDispatch(String dispatch) {
            this.dispatch = dispatch;
        }

        public String getDispatch() {
            return dispatch;
        }

        /**
         * Stores the caller's list reference as it is, and getThumb_url returns that same list, so
         * changes made through either side are shared.
         */
        public void setThumb_url(List<String> thumb_url) {
            this.thumb_url = thumb_url;
        }

        public List<String> getThumb_url() {
            return thumb_url;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew;
        }

        public String getIsnew() {
            return isnew;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot;
        }

        public String getIshot() {
            return ishot;
        }

        public void setIsdiscount(String isdiscount) {
            this.isdiscount = isdiscount;
        }

        public String getIsdiscount() {
            return isdiscount;
        }

        public void setIsrecommand(String isrecommand) {
            this.isrecommand = isrecommand;
        }

        public String getIsrecommand() {
            return isrecommand;
        }

        public void setIstime(String istime) {
            this.istime = istime;
        }

        public String getIstime() {
            return istime;
        }

        public void setTimestart(String timestart) {
            this.timestart = timestart;
        }

        public String getTimestart() {
            return timestart;
        }

        public void setTimeend(String timeend) {
            this.timeend = timeend;
        }

        public String getTimeend() {
            return timeend;
        }

        public void setViewcount(String viewcount) {
            this.viewcount = viewcount;
        }

        public String getViewcount() {
            return viewcount;
        }

        public void setDeleted(String deleted) {
            this.deleted = deleted;
        }

        public String getDeleted() {
            return deleted;
        }

        public void setMaterielid(String materielid) {
            this.materielid = materielid;
        }

        public String getMaterielid() {
            return materielid;
        }

        public void setTouse(String touse) {
            this.touse = touse;
        }

        public String getTouse() {
            return touse;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public String getJieshao() {
            return jieshao;
        }

    }
}
