package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Goods categories; ResultBean rows are kept in the local table (GoodsDb).
 */
public class GoodsBean {

    private int code;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Serializable, so a category can be passed as an extra; its table name is goods.
     */
    @Table(name = "goods")
    public static class ResultBean implements Serializable {

        // 本地主键
        @Column(name = "localId", isId = true, autoGen = true)
        private int localId;
        /**
         * id is an ordinary string column here; it is not the xUtils primary key, because localId
         * carries isId.
         */
        @Column(name = "id")
        private String id;
        @Column(name = "bid")
        private String bid;
        /**
         * parentid is stored as given, and nothing here checks that it matches an existing id.
         */
        @Column(name = "parentid")
        private String parentid;
        @Column(name = "name")
        private String name;
        @Column(name = "thumb")
        private String thumb;
        @Column(name = "img")
        private String img;
        @Column(name = "url")
        private String url;

        /**
         * localId has no accessor, so through this class rows can only be told apart by id or the
         * other columns.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getParentid() {
            return parentid;
        }

        public void setParentid(String parentid) {
            this.parentid = parentid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
