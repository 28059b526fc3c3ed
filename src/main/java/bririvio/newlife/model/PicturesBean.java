/*
 * Wraps a picture-list reply: a code and a list of entries. Each entry is also an xUtils entity
 * for the pictures table, so the same objects can be read from a reply and saved locally.
 */
package bririvio.newlife.model;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Banner pictures; ResultBean rows are kept in the local table (PicturesDb).
 */
public class PicturesBean {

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

    @Table(name = "pictures")
    public static class ResultBean {

        // 本地主键
        @Column(name = "localId", isId = true, autoGen = true)
        private int localId;
        @Column(name = "advname")
        private String advname;
        @Column(name = "thumb")
        private String thumb;
        @Column(name = "link")
        private String link;

        public String getAdvname() {
            return advname;
        }

        public void setAdvname(String advname) {
            this.advname = advname;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
