/*
 * Holds one page of a member lookup: an int code, then a Result that lists Member records together
 * with paging figures. Only Member implements Serializable, so a single member can be passed
 * between screens in an Intent or Bundle, while the outer bean and Result cannot. All member
 * details are Strings, including birthday and sex, so any date or choice handling needs parsing.
 */
package bririvio.newlife.model;

import java.io.Serializable;
import java.util.List;

/**
 * 会员 list (getVipByIDNew).
 */
public class VipBean {

    /**
     * Status of the lookup as an int, held beside the Result rather than inside it.
     */
    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * One page of members; the member list stays null until setMember is called, so check it
     * before iterating.
     */
    public static class Result {

        private List<Member> member;
        /**
         * Count across all pages, kept as a String, while total_page beside it is an int; compare
         * the two only after parsing this one.
         */
        private String total_count;
        /**
         * Number of pages as an int; it defaults to 0 when never set, which a paging loop must
         * treat as no pages.
         */
        private int total_page;

        public List<Member> getMember() {
            return member;
        }

        public void setMember(List<Member> member) {
            this.member = member;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }
    }

    /**
     * The only Serializable type in this file; every field is a String, so serializing it needs
     * nothing more from the fields.
     */
    public static class Member implements Serializable {

        /**
         * cid and wxid are two separate identifiers kept as text; nothing here links one to the
         * other.
         */
        private String cid;
        private String wxid;
        /**
         * Uses the same dealer_id name as the cart rows in ShoppingBean and is likewise held as
         * text.
         */
        private String dealer_id;
        private String relname;
        private String mobile;
        private String email;
        private String sex;
        /**
         * birthday and commemorate are plain text, so no date format is enforced on them.
         */
        private String birthday;
        private String profession;
        private String marriage;
        private String levelName;
        private String province;
        private String city;
        private String district;
        private String address;
        private String commemorate;
        /**
         * Stored as plain text; nothing in this class validates it.
         */
        private String headimgurl;
        private String follow;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getWxid() {
            return wxid;
        }

        public void setWxid(String wxid) {
            this.wxid = wxid;
        }

        public String getDealer_id() {
            return dealer_id;
        }

        public void setDealer_id(String dealer_id) {
            this.dealer_id = dealer_id;
        }

        public String getRelname() {
            return relname;
        }

        public void setRelname(String relname) {
            this.relname = relname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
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

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCommemorate() {
            return commemorate;
        }

        public void setCommemorate(String commemorate) {
            this.commemorate = commemorate;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }
    }
}
