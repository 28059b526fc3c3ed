// Stand-in for the back end's scan services: coupon write-off, binding an outside member, the code check (WxBack/heXiao).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Seed: coupons.json (couponNum = the 18-character code of a member's coupon, couponId, couponName,
 * thumbnailLinkuri, memberCouponId, used "0"/"1"), check_codes.json (code, name, used) and the
 * members of MemberApi (members.json: "bound" = the dealers that bound the member as an outside
 * member). The calls act for the dealer of the calling account (AccountApi.account).
 * BaseResponses answers: 200 done; is-bindable: 8001 already the dealer's, 8002 bindable, 404 no member.
 */
public class ScanApi {

    static void register(Routes r) {
        r.path("/hui/coupon-detail", ScanApi::couponDetail);
        r.path("/hui/use-coupon-main", ScanApi::useCoupon);
        r.path("/hui/is-bindable", c -> c.json(bindable(c, false)));
        r.path("/hui/bind-outsider", c -> c.json(bindable(c, true)));
        r.path("/WxBack/heXiao", ScanApi::heXiao);
    }


    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** couponModel of an unused coupon, by its code. */
    private static void couponDetail(Call c) throws IOException {
        JsonObject coupon = Store.find("coupons", "couponNum", c.paramOr("couponNum"));
        if (coupon == null || "1".equals(Store.str(coupon, "used"))) {
            c.json(Call.envelope(404, coupon == null ? "优惠券不存在" : "该优惠券已使用", null));
            return;
        }
        JsonObject result = new JsonObject();
        for (String field : new String[]{"couponId", "couponName", "thumbnailLinkuri", "memberCouponId"}) {
            result.add(field, coupon.get(field));
        }
        c.json(Call.envelope(200, "success", result));
    }

    /** Writes a coupon off; the app sends the memberCouponId of coupon-detail under "couponNum". */
    private static void useCoupon(Call c) throws IOException {
        String dealer = AccountApi.dealerId(c);
        JsonObject coupon = Store.find("coupons", "memberCouponId", c.paramOr("couponNum"));
        if (coupon == null || "1".equals(Store.str(coupon, "used"))) {
            c.json(Call.envelope(404, coupon == null ? "优惠券不存在" : "该优惠券已使用", null));
            return;
        }
        coupon.addProperty("used", "1");
        coupon.addProperty("usedBy", dealer);
        coupon.addProperty("usedAt", now());
        c.json(Call.envelope(200, "核销成功", new JsonObject()));
    }

    /** is-bindable (bind false) or bind-outsider (bind true) for the scanned member code "wxid". */
    private static JsonObject bindable(Call c, boolean bind) {
        String dealer = AccountApi.dealerId(c);
        String wxid = c.paramOr("wxid").replaceFirst("^0+(?=.)", "");
        JsonObject member = null;
        for (JsonElement e : Store.list("members")) {
            if (!wxid.isEmpty() && wxid.equals(String.valueOf(Store.str(e.getAsJsonObject(), "wxid")).replaceFirst("^0+(?=.)", ""))) {
                member = e.getAsJsonObject();
            }
        }
        if (member == null) {
            return Call.envelope(404, "用户非注册会员", null);
        }
        if (!member.has("bound")) {
            member.add("bound", new JsonArray());
        }
        JsonArray bound = member.getAsJsonArray("bound");
        if (dealer.equals(Store.str(member, "dealer_id")) || bound.contains(new JsonPrimitive(dealer))) {
            return Call.envelope(8001, "用户已绑定该经销商", null);
        }
        if (!bind) {
            return Call.envelope(8002, "可绑定为非所属会员", null);
        }
        bound.add(dealer);
        return Call.envelope(200, "绑定成功", null);
    }

    /** The code check: {code, msg}; a code counts once. */
    private static void heXiao(Call c) throws IOException {
        String dealer = AccountApi.dealerId(c);
        JsonObject code = Store.find("check_codes", "code", c.paramOr("code"));
        JsonObject answer = new JsonObject();
        if (code == null || "1".equals(Store.str(code, "used"))) {
            answer.addProperty("code", 0);
            answer.addProperty("msg", code == null ? "核销码无效" : "该码已核销");
        } else {
            code.addProperty("used", "1");
            code.addProperty("usedBy", dealer);
            code.addProperty("usedAt", now());
            answer.addProperty("code", 1);
            answer.addProperty("msg", "核销成功：" + Store.str(code, "name"));
        }
        c.json(answer);
    }
}
