package bririvio.newlife.model;

/**
 * Result of use_coupon_main; no caller reads its content.
 */
public class couponUSEModel {
}
