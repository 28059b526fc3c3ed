/*
 * Carries a login reply: a numeric code, a message, and a result that bundles a token with a user
 * record and a dealer record. The two nested records are also xUtils database entities, whose
 * @Table and @Column annotations map each field to a column, so one object can be read from the
 * reply and then persisted. The result and both records implement Serializable, which lets the
 * whole result be serialized as one graph.
 */
package bririvio.newlife.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * Login response. DealerBean and UserinfoBean are stored in the local tables (DealerDb, UserDb).
 */
public class LoginBean {

    /**
     * Status of the reply; as an int it reads 0 when the reply leaves it out.
     */
    private int code;
    private String msg;
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Serializable so the result can be written by Java serialization; this works only because the
     * userinfo and dealer types are Serializable too, since a non-null field of a non-serializable
     * type makes serialization throw NotSerializableException.
     */
    public static class ResultBean implements Serializable {

        /**
         * Session token as returned; it sits beside the two stored records, not inside them, so it
         * is not saved in either table.
         */
        private String token;
        private UserinfoBean userinfo;
        private DealerBean dealer;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public void setUserinfo(UserinfoBean userinfo) {
            this.userinfo = userinfo;
        }

        public DealerBean getDealer() {
            return dealer;
        }

        public void setDealer(DealerBean dealer) {
            this.dealer = dealer;
        }

        /**
         * Mapped to the userinfo table; every column here is text, including the flag-like fields,
         * so their values are stored and compared as strings.
         */
        @Table(name = "userinfo")
        public static class UserinfoBean implements Serializable {

            /**
             * Primary key of the userinfo table, so each row needs its own dealerid; because the
             * column name is given explicitly, renaming the field leaves the column unchanged.
             */
            @Column(name = "dealerid", isId = true)
            private String dealerid;
            /**
             * Same column name as the dealer table's primary key, but nothing here links the two
             * tables, so any matching is left to the caller.
             */
            @Column(name = "sdealerid")
            private String sdealerid;
            @Column(name = "name")
            private String name;
            @Column(name = "work")
            private String work;
            @Column(name = "tel")
            private String tel;
            @Column(name = "headimg")
            private String headimg;
            @Column(name = "shopname")
            private String shopname;
            @Column(name = "reid")
            private String reid;
            /**
             * These three flags are plain strings, and their allowed values are not defined in
             * this class.
             */
            @Column(name = "issure")
            private String issure;
            @Column(name = "isChangePwd")
            private String isChangePwd;
            @Column(name = "isdel")
            private String isdel;

            public String getDealerid() {
                return dealerid;
            }

            public void setDealerid(String dealerid) {
                this.dealerid = dealerid;
            }

            public String getSdealerid() {
                return sdealerid;
            }

            public void setSdealerid(String sdealerid) {
                this.sdealerid = sdealerid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWork() {
                return work;
            }

            public void setWork(String work) {
                this.work = work;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getShopname() {
                return shopname;
            }

            public void setShopname(String shopname) {
                this.shopname = shopname;
            }

            public String getReid() {
                return reid;
            }

            public void setReid(String reid) {
                this.reid = reid;
            }

            public String getIssure() {
                return issure;
            }

            public void setIssure(String issure) {
                this.issure = issure;
            }

            public String getIsChangePwd() {
                return isChangePwd;
            }

            public void setIsChangePwd(String isChangePwd) {
                this.isChangePwd = isChangePwd;
            }

            public String getIsdel() {
                return isdel;
            }

            public void setIsdel(String isdel) {
                this.isdel = isdel;
            }
        }

        /**
         * Mapped to the dealer table and holds up to five shop image strings, one per column;
         * slots that are never set stay null.
         */
        @Table(name = "dealer")
        public static class DealerBean implements Serializable {

            /**
             * Primary key of the dealer table, so there is one row per sdealerid.
             */
            @Column(name = "sdealerid", isId = true)
            private String sdealerid;
            @Column(name = "shopimg1")
            private String shopimg1;
            @Column(name = "shopimg2")
            private String shopimg2;
            @Column(name = "shopimg3")
            private String shopimg3;
            @Column(name = "shopimg4")
            private String shopimg4;
            @Column(name = "shopimg5")
            private String shopimg5;

            public String getSdealerid() {
                return sdealerid;
            }

            public void setSdealerid(String sdealerid) {
                this.sdealerid = sdealerid;
            }

            public String getShopimg1() {
                return shopimg1;
            }

            public void setShopimg1(String shopimg1) {
                this.shopimg1 = shopimg1;
            }

            public String getShopimg2() {
                return shopimg2;
            }

            public void setShopimg2(String shopimg2) {
                this.shopimg2 = shopimg2;
            }

            public String getShopimg3() {
                return shopimg3;
            }

            public void setShopimg3(String shopimg3) {
                this.shopimg3 = shopimg3;
            }

            public String getShopimg4() {
                return shopimg4;
            }

            public void setShopimg4(String shopimg4) {
                this.shopimg4 = shopimg4;
            }

            public String getShopimg5() {
                return shopimg5;
            }

            public void setShopimg5(String shopimg5) {
                this.shopimg5 = shopimg5;
            }
        }
    }
}
