package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * WeChat fans; Result rows are cached in the local table (FansDb).
 */
public class FansBean {

    private int code;
    private List<Result> result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * xUtils maps this class to the table fans, and Serializable lets a row travel as an Intent
     * extra.
     */
    @Table(name = "fans")
    public static class Result implements Serializable {

        // 本地主键
        @Column(name = "localId", isId = true, autoGen = true)
        private int localId;
        /**
         * fanid is an ordinary column with no unique constraint; only localId is the key.
         */
        @Column(name = "fanid")
        private String fanid;
        @Column(name = "wxuserid")
        private String wxuserid;
        @Column(name = "nickname")
        private String nickname;
        @Column(name = "headimgurl")
        private String headimgurl;
        /**
         * sex and status are strings, and no set of values is defined here.
         */
        @Column(name = "sex")
        private String sex;
        @Column(name = "province")
        private String province;
        @Column(name = "city")
        private String city;
        @Column(name = "status")
        private String status;

        /**
         * localId has no accessor, so callers cannot read a row's key through this class.
         */
        public String getFanid() {
            return fanid;
        }

        public void setFanid(String fanid) {
            this.fanid = fanid;
        }

        public String getWxuserid() {
            return wxuserid;
        }

        public void setWxuserid(String wxuserid) {
            this.wxuserid = wxuserid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
