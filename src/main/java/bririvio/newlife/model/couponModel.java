/*
 * Holds one coupon entry: couponId and couponName with a thumbnail link, plus memberCouponId, all
 * as Strings with plain getters and setters.
 */
package bririvio.newlife.model;

/**
 * 抵用券 detail.
 */
public class couponModel {

    private String couponId;
    private String couponName;
    private String thumbnailLinkuri;
    /**
     * Kept apart from couponId, so the two may hold different values for the same entry.
     */
    private String memberCouponId;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getThumbnailLinkuri() {
        return thumbnailLinkuri;
    }

    public void setThumbnailLinkuri(String thumbnailLinkuri) {
        this.thumbnailLinkuri = thumbnailLinkuri;
    }

    public String getMemberCouponId() {
        return memberCouponId;
    }

    public void setMemberCouponId(String memberCouponId) {
        this.memberCouponId = memberCouponId;
    }
}
