// Stand-in for the back end's order list, order detail, and return / exchange of an order's goods.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on the orders table that OrderApi keeps (seed orders.json and the orders checkout
 * records). The list holds the paid orders of the calling account's dealer, newest first, 10 a
 * page; the member's list (get-user-list) those of them the member (userWxid) bought. A return
 * marks the order's goods entries "returned": true (GoodsCheckApi then sells the unit again; the
 * uid list no longer offers it, and a second return of it is refused). An exchange
 * puts the new unit's uid in the entry and keeps the old one as "exchangedFrom". Answers are
 * BaseResponses: code 200 for success.
 */
public class OrderListApi {

    private static final int PAGE_SIZE = 10;

    static void register(Routes r) {
        r.path("/order/list", OrderListApi::list);
        r.path("/order/get-user-list", OrderListApi::userList);
        r.path("/order/detail", OrderListApi::detail);
        r.path("/order/get-goods-uid-list", OrderListApi::uidList);
        r.path("/order/refund-goods", OrderListApi::refund);
        r.path("/order/change-goods", OrderListApi::change);
    }

    /** The paid orders of the calling account's dealer, newest first. */
    static List<JsonObject> paidOrders(Call c) {
        String dealer = AccountApi.dealerId(c);
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : Store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (dealer.equals(Store.str(o, "dealerid")) && "paid".equals(Store.str(o, "status"))) {
                orders.add(0, o);
            }
        }
        return orders;
    }

    /** The goods entries of an order that are not returned. */
    static List<JsonObject> kept(JsonObject order) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement g : order.getAsJsonArray("goods")) {
            if (!returned(g.getAsJsonObject())) {
                goods.add(g.getAsJsonObject());
            }
        }
        return goods;
    }

    static boolean returned(JsonObject goods) {
        return goods.has("returned") && goods.get("returned").getAsBoolean();
    }

    /** "1" paid, "2" some goods returned, "-1" all goods returned. */
    private static String statCode(JsonObject order) {
        int left = kept(order).size();
        return left == order.getAsJsonArray("goods").size() ? "1" : left == 0 ? "-1" : "2";
    }

    private static String statText(String code) {
        return code.equals("1") ? "已付款" : code.equals("2") ? "部分退货" : "已退货";
    }

    /** OrderListBean rows; date (yyyy/MM/dd) keeps that day's orders, kwd those whose number holds it. */
    private static void list(Call c) throws IOException {
        String day = c.paramOr("date").trim().replace('/', '-');
        String kwd = c.paramOr("kwd").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : paidOrders(c)) {
            if (Store.str(o, "orderTime").startsWith(day) && Store.str(o, "orderSn").contains(kwd)) {
                found.add(o);
            }
        }
        page(c, found);
    }

    /** The member's (userWxid) paid orders of the calling account's dealer, as list() answers them. */
    private static void userList(Call c) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : paidOrders(c)) {
            if (c.paramOr("userWxid").equals(Store.str(o, "memberID"))) {
                found.add(o);
            }
        }
        page(c, found);
    }

    /** The page (page, from 1) of the orders as OrderListBean rows, 404 past the last page. */
    private static void page(Call c, List<JsonObject> found) throws IOException {
        int page = c.paramOr("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (page > pages) {
            c.json(Call.envelope(404, "没有更多订单", null));
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : found.subList((page - 1) * PAGE_SIZE, Math.min(found.size(), page * PAGE_SIZE))) {
            String code = statCode(o);
            JsonObject row = new JsonObject();
            row.addProperty("orderId", Store.str(o, "orderID"));
            row.addProperty("serialNum", Store.str(o, "orderSn"));
            row.addProperty("createdTime", String.valueOf(seconds(Store.str(o, "orderTime"))));
            row.addProperty("totalPrice", Store.str(o, "saleAmount"));
            row.addProperty("hasPointRec", "0");
            row.addProperty("orderStat", statText(code));
            row.addProperty("orderStatCode", code);
            rows.add(row);
        }
        JsonObject answer = Call.envelope(200, "success", rows);
        answer.addProperty("total_page", pages);
        c.json(answer);
    }

    /** OrderDetailBean of any recorded order; goodsList counts the goods not returned by name. */
    private static void detail(Call c) throws IOException {
        JsonObject o = Store.find("orders", "orderID", c.param("orderId"));
        if (o == null) {
            c.json(Call.envelope(404, "订单号码不正确", null));
            return;
        }
        String type = Store.str(o, "paymentType");
        String other = Store.str(o, "otherAmount");
        String code = "paid".equals(Store.str(o, "status")) ? statCode(o) : "0";
        JsonObject d = new JsonObject();
        d.addProperty("serialNum", Store.str(o, "orderSn"));
        d.addProperty("orderStat", code.equals("0") ? "未付款" : statText(code));
        d.addProperty("orderStatCode", code);
        d.addProperty("userName", Store.str(o, "memberName"));
        d.addProperty("userWxid", "0".equals(Store.str(o, "memberID")) ? "" : Store.str(o, "memberID"));
        d.addProperty("cashierName", Store.str(o, "cashierName"));
        d.addProperty("cashierSDealerId", Store.str(o, "cashierID"));
        d.addProperty("orderDate", Store.str(o, "orderTime"));
        d.addProperty("aopWxpay", "3".equals(type) ? other : "");
        d.addProperty("aopAlipay", "2".equals(type) ? other : "");
        d.addProperty("aopPrepayCard", "1".equals(type) ? other : "");
        d.addProperty("aopCashPay", Store.str(o, "cashAmount"));
        d.addProperty("orderAmount", Store.str(o, "saleAmount"));
        d.addProperty("qrcode", Store.str(o, "orderSn"));
        d.addProperty("coupon", Store.str(o, "couponID"));
        d.addProperty("pointRecStat", "未领取");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject g : kept(o)) {
            counts.merge(Store.str(g, "title"), 1, Integer::sum);
        }
        JsonArray goods = new JsonArray();
        counts.forEach((name, n) -> {
            JsonObject row = new JsonObject();
            row.addProperty("name", name);
            row.addProperty("cnt", String.valueOf(n));
            goods.add(row);
        });
        d.add("goodsList", goods);
        c.json(Call.envelope(200, "success", d));
    }

    /** The order's paid order, or null after answering 404 (unknown) or 502 (not paid). */
    private static JsonObject paid(Call c) throws IOException {
        JsonObject o = Store.find("orders", "orderID", c.param("orderId"));
        if (o == null) {
            c.json(Call.envelope(404, "订单号码不正确", null));
            return null;
        }
        if (!"paid".equals(Store.str(o, "status"))) {
            c.json(Call.envelope(502, "该订单不支持线上退货", null));
            return null;
        }
        return o;
    }

    /** GoodsUidList: {id, name, uid} of each unit the order still holds. */
    private static void uidList(Call c) throws IOException {
        JsonObject o = paid(c);
        if (o == null) {
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : kept(o)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(g, "goodsID"));
            row.addProperty("name", Store.str(g, "title"));
            row.addProperty("uid", Store.str(g, "uid"));
            rows.add(row);
        }
        c.json(Call.envelope(200, "success", rows));
    }

    /** The entry of the order holding this unit of this goods and not returned, or null. */
    private static JsonObject unit(JsonObject order, String goodsId, String uid) {
        for (JsonObject g : kept(order)) {
            if (Store.str(g, "uid").equals(uid) && Store.str(g, "goodsID").equals(goodsId)) {
                return g;
            }
        }
        return null;
    }

    /** goodsList [{goodsID, goodsQRCode}]: every unit must be in the order and not returned yet. */
    private static void refund(Call c) throws IOException {
        JsonObject o = paid(c);
        if (o == null) {
            return;
        }
        List<JsonObject> units = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(c.paramOr("goodsList").isEmpty() ? "[]" : c.param("goodsList")).getAsJsonArray()) {
            JsonObject unit = unit(o, Store.str(e.getAsJsonObject(), "goodsID"), Store.str(e.getAsJsonObject(), "goodsQRCode"));
            if (unit == null) {
                c.json(Call.envelope(412, "商品不在订单中或已退货：" + Store.str(e.getAsJsonObject(), "goodsQRCode"), null));
                return;
            }
            units.add(unit);
        }
        if (units.isEmpty()) {
            c.json(Call.envelope(403, "参数错误", null));
            return;
        }
        for (JsonObject unit : units) {
            unit.addProperty("returned", true);
        }
        c.json(Call.envelope(200, "success", null));
    }

    /** changeList [{id, old, new}]: the old unit must be in the order, the new one of the same goods and free. */
    private static void change(Call c) throws IOException {
        JsonObject o = paid(c);
        if (o == null) {
            return;
        }
        Map<JsonObject, String> swaps = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(c.paramOr("changeList").isEmpty() ? "[]" : c.param("changeList")).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            JsonObject unit = unit(o, Store.str(row, "id"), Store.str(row, "old"));
            if (unit == null) {
                c.json(Call.envelope(412, "商品不在订单中或已退货：" + Store.str(row, "old"), null));
                return;
            }
            int refusal = GoodsCheckApi.refusal(Store.str(row, "id"), Store.str(row, "new"));
            if (refusal != 0) {
                c.json(Call.envelope(refusal, GoodsCheckApi.message(refusal) + "：" + Store.str(row, "new"), null));
                return;
            }
            swaps.put(unit, Store.str(row, "new"));
        }
        if (swaps.isEmpty()) {
            c.json(Call.envelope(403, "参数错误", null));
            return;
        }
        swaps.forEach((unit, uid) -> {
            unit.addProperty("exchangedFrom", Store.str(unit, "uid"));
            unit.addProperty("uid", uid);
        });
        c.json(Call.envelope(200, "success", null));
    }

    /** An orderTime (yyyy-MM-dd HH:mm:ss) in seconds since 1970, as createdTime is sent. */
    static long seconds(String orderTime) {
        try {
            return new SimpleDateFormat(OrderApi.TIME).parse(orderTime).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
