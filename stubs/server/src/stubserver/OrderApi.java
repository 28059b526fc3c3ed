// Stand-in for the back end's payment service orders: cash and online orders, coupons, cancelling, the failed-submit log.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The orders table (seed orders.json) is the back end's order store; the order list, statistics
 * and clearing areas read it. One record per order:
 * orderID ("1", "2", ...), orderSn (yyyyMMdd + 4-digit orderID), dealerid (the store = cashierID),
 * cashierID, cashierName, memberID (the member's wxid, "0" for none), memberName, paymentType
 * ("0" cash, "1" e-voucher, "2" Alipay, "3" WeChat), totalAmount (list prices), discount
 * (totalAmount - saleAmount), saleAmount (cashAmount + otherAmount, what the customer pays),
 * cashAmount, otherAmount (amounts as "0.00" strings), couponID, payNo (online orders),
 * status ("paid", "unpaid" while an online order waits, "cancelled"), orderTime
 * ("yyyy-MM-dd HH:mm:ss") and goods: one entry per unit {goodsID, uid, materielid, title, price}.
 * order_coupons.json: {couponID, wxid (the member it belongs to), used}.
 * Answers here are OrderInfoBean: flat, code 0 for success.
 */
public class OrderApi {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(Routes r) {
        r.path("/vrpc/mykj/payment/submitCashOrders", c -> submit(c, true));
        r.path("/vrpc/mykj/payment/submitOnlineOrders", c -> submit(c, false));
        r.path("/vrpc/mykj/payment/cancelOrder", OrderApi::cancel);
        r.path("/vrpc/mykj/payment/queryCouponStatus", OrderApi::couponStatus);
        r.path("/order/submit-failed-log", c -> {
            JsonObject log = new JsonObject();
            for (String name : new String[]{"from_user", "cart_info", "goods_info", "requests", "responses"}) {
                log.addProperty(name, c.paramOr(name));
            }
            Store.list("submit_failed_logs").add(log);
            c.json(Call.envelope(200, "success", null));
        });
        r.path("/cl-system/is-passed-branch-auth", c -> c.json(AccountApi.account(c) != null
                ? Call.envelope(200, "success", null) : Call.envelope(403, "未通过分店认证", null)));
    }

    /** Records the order (paid when cash, else unpaid) after every unit passes the goods check. */
    private static void submit(Call c, boolean cash) throws IOException {
        JsonArray list = JsonParser.parseString(c.paramOr("goodsList").isEmpty() ? "[]" : c.param("goodsList")).getAsJsonArray();
        JsonObject cashier = Store.find("users", "userinfo.dealerid", c.param("cashierID"));
        if (list.size() == 0 || cashier == null) {
            c.json(fail("订单信息不完整"));
            return;
        }
        JsonArray goods = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : list) {
            String goodsId = Store.str(e.getAsJsonObject(), "goodsID");
            String uid = Store.str(e.getAsJsonObject(), "goodsQRCode");
            int refusal = GoodsCheckApi.refusal(goodsId, uid);
            JsonObject detail = Store.find("goods", "id", goodsId);
            if (refusal != 0 || detail == null) {
                c.json(fail(GoodsCheckApi.message(refusal == 0 ? 404 : refusal) + "：" + uid));
                return;
            }
            JsonObject unit = new JsonObject();
            unit.addProperty("goodsID", goodsId);
            unit.addProperty("uid", uid);
            unit.addProperty("materielid", Store.str(detail, "materielid"));
            unit.addProperty("title", Store.str(detail, "title"));
            unit.addProperty("price", money(new BigDecimal(Store.str(detail, "marketprice"))));
            goods.add(unit);
            total = total.add(new BigDecimal(Store.str(detail, "marketprice")));
        }
        BigDecimal cashAmount = amount(c.param("cashAmount"));
        BigDecimal otherAmount = amount(c.param("otherAmount"));
        String id = String.valueOf(nextId());
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("orderID", id);
        order.addProperty("orderSn", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", Integer.parseInt(id)));
        order.addProperty("dealerid", c.param("cashierID"));
        order.addProperty("cashierID", c.param("cashierID"));
        order.addProperty("cashierName", Store.str(cashier, "userinfo.name"));
        String memberId = c.paramOr("memberID").isEmpty() ? "0" : c.param("memberID");
        JsonObject member = Store.find("members", "wxid", memberId);
        order.addProperty("memberID", memberId);
        order.addProperty("memberName", member == null ? "" : String.valueOf(Store.str(member, "relname")));
        order.addProperty("paymentType", cash ? "0" : c.paramOr("paymentType"));
        order.addProperty("totalAmount", money(total));
        order.addProperty("discount", money(total.subtract(cashAmount).subtract(otherAmount)));
        order.addProperty("saleAmount", money(cashAmount.add(otherAmount)));
        order.addProperty("cashAmount", money(cashAmount));
        order.addProperty("otherAmount", money(otherAmount));
        order.addProperty("couponID", c.paramOr("couponID"));
        order.addProperty("payNo", cash ? "" : "P" + order.get("orderSn").getAsString());
        order.addProperty("status", cash ? "paid" : "unpaid");
        order.addProperty("orderTime", new SimpleDateFormat(TIME).format(now));
        order.add("goods", goods);
        Store.list("orders").add(order);
        JsonObject coupon = Store.find("order_coupons", "couponID", c.param("couponID"));
        if (coupon != null) {
            coupon.addProperty("used", true);
        }
        c.json(info(order));
    }

    /** An unpaid order becomes cancelled (its goods are free again); any other is left as it is. */
    private static void cancel(Call c) throws IOException {
        JsonObject order = Store.find("orders", "orderID", c.param("orderID"));
        if (order == null || !order.get("status").getAsString().equals("unpaid")) {
            c.json(fail("订单不能取消"));
            return;
        }
        order.addProperty("status", "cancelled");
        c.json(info(order));
    }

    /** code 0 with couponStatus true and the owner's wxid as esXbId while the coupon is unused. */
    private static void couponStatus(Call c) throws IOException {
        JsonObject coupon = Store.find("order_coupons", "couponID", c.param("couponID"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", coupon == null ? 1 : 0);
        answer.addProperty("msg", coupon == null ? "优惠券不存在" : "success");
        answer.addProperty("couponStatus", coupon != null && !coupon.get("used").getAsBoolean());
        answer.addProperty("esXbId", coupon == null ? "" : coupon.get("wxid").getAsString());
        c.json(answer);
    }

    /** The order as OrderInfoBean reads it: the goods counted by name, orderTime in milliseconds. */
    static JsonObject info(JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "success");
        o.addProperty("orderID", order.get("orderID").getAsString());
        o.addProperty("orderSn", order.get("orderSn").getAsString());
        o.addProperty("memberSn", order.get("memberID").getAsString());
        o.addProperty("memberName", order.get("memberName").getAsString());
        o.addProperty("orderTotalAmount", order.get("saleAmount").getAsString());
        o.addProperty("cashAmount", order.get("cashAmount").getAsString());
        o.addProperty("otherAmount", order.get("otherAmount").getAsString());
        o.addProperty("dealerid", order.get("dealerid").getAsString());
        o.addProperty("cashierName", order.get("cashierName").getAsString());
        o.addProperty("orderQRCode", order.get("orderSn").getAsString());
        if (order.get("status").getAsString().equals("unpaid")) {
            o.addProperty("receiptQRCode", "https://pay.example/qr/" + order.get("payNo").getAsString());
        }
        o.addProperty("pay_no", order.get("payNo").getAsString());
        o.addProperty("paymentType", order.get("paymentType").getAsString());
        o.addProperty("couponID", order.get("couponID").getAsString());
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement g : order.getAsJsonArray("goods")) {
            counts.merge(g.getAsJsonObject().get("title").getAsString(), 1, Integer::sum);
        }
        JsonArray goodsList = new JsonArray();
        counts.forEach((name, n) -> {
            JsonObject row = new JsonObject();
            row.addProperty("goodsName", name);
            row.addProperty("goodsNum", String.valueOf(n));
            goodsList.add(row);
        });
        o.add("goodsList", goodsList);
        try {
            o.addProperty("orderTime", String.valueOf(new SimpleDateFormat(TIME).parse(order.get("orderTime").getAsString()).getTime()));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        return o;
    }

    private static int nextId() {
        int max = 0;
        for (JsonElement e : Store.list("orders")) {
            max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("orderID").getAsString()));
        }
        return max + 1;
    }

    private static BigDecimal amount(String value) {
        return value == null || value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
