// Stand-in for the back end's older checkout and refund (NewApi/upOrder, api/upOrder, NewApi/seachOrder, seachOrderDetail, signOrder, downHistory) and its purchase push (jpush/buyPush).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on the orders table OrderApi keeps. An uploaded sale (master, detail and payOrder: JSON
 * texts as UpLoadToServel sends them) becomes one order: orderSn and "no" the app's order number,
 * one goods entry per unit (uid the order number, "-" and the unit's place in the order, so each
 * unit is its own record; "discount" its share of the line's discount), the old payment
 * type kept as payTpe/payTypeName/payNo (the app's "1" Alipay, "2" WeChat, "3" cash, "4" bank card)
 * and paymentType in OrderApi's codes, the member's phone as wxphone. An upload whose oldNo names
 * an order is a refund: isRefund "1" returns -note units of each detail line's goods from it (the
 * goods entries become "returned": true), isRefund "2" (the goods the customer keeps) is already
 * what the order holds. Each upload number counts once (a second upload of it answers code 1 and
 * changes nothing). The search and detail answer every order, the older checkout's or the new one's.
 * Answers are the old flat beans: code 1 for success.
 */
public class OldCheckoutApi {

    static void register(Routes r) {
        r.path("/NewApi/upOrder", OldCheckoutApi::upOrder);
        r.path("/api/upOrder", OldCheckoutApi::upOrder);
        r.path("/NewApi/seachOrder", OldCheckoutApi::search);
        r.path("/NewApi/seachOrderDetail", OldCheckoutApi::detail);
        r.path("/NewApi/signOrder", OldCheckoutApi::sign);
        r.path("/NewApi/downHistory", OldCheckoutApi::history);
        r.path("/jpush/buyPush", c -> {
            JsonObject push = new JsonObject();
            for (String name : new String[]{"type", "memberid", "dealer_id", "sdealer_id", "payType", "allAmount", "time", "orderData"}) {
                push.addProperty(name, c.paramOr(name));
            }
            Store.list("pushes").add(push);
            c.json(flat(1, "success"));
        });
    }

    private static JsonObject flat(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The text at a field of a record, or "" when it is missing or null. */
    private static String text(JsonObject record, String field) {
        String s = Store.str(record, field);
        return s == null ? "" : s;
    }

    private static BigDecimal number(String value) {
        try {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The order holding this upload number as its own or among its refunds, or null. */
    private static JsonObject byUpload(String no) {
        for (JsonElement e : Store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (no.equals(Store.str(o, "no")) || (o.has("uploads") && o.getAsJsonArray("uploads").contains(new JsonPrimitive(no)))) {
                return o;
            }
        }
        return null;
    }

    private static void upOrder(Call c) throws IOException {
        JsonObject master;
        JsonArray detail;
        JsonObject pay;
        try {
            master = JsonParser.parseString(c.paramOr("master")).getAsJsonObject();
            detail = JsonParser.parseString(c.paramOr("detail")).getAsJsonArray();
            pay = JsonParser.parseString(c.paramOr("payOrder")).getAsJsonObject();
        } catch (RuntimeException e) {
            c.json(flat(0, "订单数据格式错误"));
            return;
        }
        String no = text(master, "no");
        JsonObject cashier = Store.find("users", "userinfo.dealerid", Store.str(master, "cashierNo"));
        String oldNo = text(master, "oldNo");
        // a sale needs goods; what a refund keeps may be nothing
        if (no.isEmpty() || cashier == null || (oldNo.isEmpty() && detail.size() == 0)) {
            c.json(flat(0, "订单信息不完整"));
            return;
        }
        if (byUpload(no) != null) {
            c.json(flat(1, "订单已上传"));
            return;
        }
        if (oldNo.isEmpty()) {
            sale(c, master, detail, pay, cashier);
        } else {
            refund(c, master, detail, oldNo);
        }
    }

    private static void sale(Call c, JsonObject master, JsonArray detail, JsonObject pay, JsonObject cashier) throws IOException {
        JsonArray goods = new JsonArray();
        for (JsonElement e : detail) {
            JsonObject line = e.getAsJsonObject();
            int units = number(Store.str(line, "number")).intValue();
            if (units <= 0) {
                continue;
            }
            BigDecimal share = number(Store.str(line, "discount")).divide(BigDecimal.valueOf(units), 2, RoundingMode.HALF_UP);
            for (int i = 0; i < units; i++) {
                JsonObject unit = new JsonObject();
                unit.addProperty("goodsID", Store.str(line, "goodsid"));
                unit.addProperty("uid", Store.str(master, "no") + "-" + (goods.size() + 1));
                unit.addProperty("materielid", Store.str(line, "code"));
                unit.addProperty("title", Store.str(line, "name"));
                unit.addProperty("price", OrderApi.money(number(Store.str(line, "price"))));
                unit.addProperty("discount", OrderApi.money(share));
                goods.add(unit);
            }
        }
        String payTpe = text(pay, "payTpe");
        BigDecimal sale = number(Store.str(master, "saleAmount"));
        boolean cash = payTpe.equals("3");
        String wxid = Store.str(master, "wxid");
        JsonObject order = new JsonObject();
        order.addProperty("orderID", String.valueOf(nextId()));
        order.addProperty("orderSn", Store.str(master, "no"));
        order.addProperty("no", Store.str(master, "no"));
        order.addProperty("dealerid", Store.str(master, "cashierNo"));
        order.addProperty("cashierID", Store.str(master, "cashierNo"));
        order.addProperty("cashierName", Store.str(cashier, "userinfo.name"));
        order.addProperty("memberID", wxid == null || wxid.isEmpty() ? "0" : wxid);
        order.addProperty("memberName", text(master, "memberName"));
        order.addProperty("paymentType", payTpe.equals("1") ? "2" : payTpe.equals("2") ? "3" : cash ? "0" : payTpe);
        order.addProperty("totalAmount", OrderApi.money(number(Store.str(master, "totalAmount"))));
        order.addProperty("discount", OrderApi.money(number(Store.str(master, "discount"))));
        order.addProperty("saleAmount", OrderApi.money(sale));
        order.addProperty("cashAmount", OrderApi.money(cash ? sale : BigDecimal.ZERO));
        order.addProperty("otherAmount", OrderApi.money(cash ? BigDecimal.ZERO : sale));
        order.addProperty("couponID", "");
        order.addProperty("payNo", text(pay, "backCode"));
        order.addProperty("payTpe", payTpe);
        order.addProperty("payTypeName", text(pay, "payTypeName"));
        order.addProperty("status", "paid");
        order.addProperty("orderTime", time(Store.str(master, "ordertime")));
        for (String field : new String[]{"wxphone", "wxcid", "memberOwnedDealer", "memberRecommender", "cashierOwnedDealer"}) {
            order.addProperty(field, text(master, field));
        }
        order.add("goods", goods);
        order.add("uploads", new JsonArray());
        Store.list("orders").add(order);
        c.json(flat(1, "上传成功"));
    }

    /** isRefund "1": every detail line returns -note units of its goods; all are checked before any is marked. */
    private static void refund(Call c, JsonObject master, JsonArray detail, String oldNo) throws IOException {
        JsonObject order = null;
        for (JsonElement e : Store.list("orders")) {
            if (oldNo.equals(Store.str(e.getAsJsonObject(), "orderSn"))) {
                order = e.getAsJsonObject();
            }
        }
        if (order == null || !"paid".equals(Store.str(order, "status"))) {
            c.json(flat(0, "原订单不存在"));
            return;
        }
        List<JsonObject> returning = new ArrayList<>();
        if ("1".equals(Store.str(master, "isRefund"))) {
            for (JsonElement e : detail) {
                JsonObject line = e.getAsJsonObject();
                int units = -number(Store.str(line, "note")).intValue();
                for (JsonElement g : order.getAsJsonArray("goods")) {
                    JsonObject unit = g.getAsJsonObject();
                    if (units > 0 && !OrderListApi.returned(unit) && !returning.contains(unit)
                            && text(unit, "goodsID").equals(Store.str(line, "goodsid"))) {
                        returning.add(unit);
                        units--;
                    }
                }
                if (units > 0) {
                    c.json(flat(0, "退货数量超过订单所剩数量：" + Store.str(line, "name")));
                    return;
                }
            }
        }
        for (JsonObject unit : returning) {
            unit.addProperty("returned", true);
        }
        if (!order.has("uploads")) {
            order.add("uploads", new JsonArray());
        }
        order.getAsJsonArray("uploads").add(Store.str(master, "no"));
        c.json(flat(1, "上传成功"));
    }

    private static String time(String ordertime) {
        try {
            return new SimpleDateFormat(OrderApi.TIME).format(new SimpleDateFormat(OrderApi.TIME).parse(String.valueOf(ordertime)));
        } catch (ParseException e) {
            return new SimpleDateFormat(OrderApi.TIME).format(new Date());
        }
    }

    private static int nextId() {
        int max = 0;
        for (JsonElement e : Store.list("orders")) {
            max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get("orderID").getAsString()));
        }
        return max + 1;
    }

    /** The phone of the order's member: the one uploaded with it, else the member's record. */
    private static String phone(JsonObject order) {
        String phone = Store.str(order, "wxphone");
        if (phone != null && !phone.isEmpty()) {
            return phone;
        }
        JsonObject member = Store.find("members", "wxid", Store.str(order, "memberID"));
        return member == null ? "" : text(member, "mobile");
    }

    /**
     * SeachOrderBean: the paid orders of the dealer the account (dealerid, the login name) acts
     * for, newest first; mobile (the member's phone or part of the order number) and date
     * (yyyy-MM-dd) narrow them when given.
     */
    private static void search(Call c) throws IOException {
        JsonObject user = Store.find("users", "account", c.paramOr("dealerid"));
        String dealer = user == null ? c.paramOr("dealerid") : Store.str(user, "userinfo.dealerid");
        String key = c.paramOr("mobile").trim();
        String day = c.paramOr("date").trim().replace('/', '-');
        JsonArray rows = new JsonArray();
        JsonArray orders = Store.list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (!dealer.equals(Store.str(o, "dealerid")) || !"paid".equals(Store.str(o, "status"))
                    || !Store.str(o, "orderTime").startsWith(day)
                    || !(key.isEmpty() || key.equals(phone(o)) || Store.str(o, "orderSn").contains(key))) {
                continue;
            }
            int left = OrderListApi.kept(o).size();
            String time = Store.str(o, "orderTime");
            JsonObject row = new JsonObject();
            row.addProperty("sid", Store.str(o, "orderID"));
            row.addProperty("no", Store.str(o, "orderSn"));
            row.addProperty("wxid", Store.str(o, "memberID"));
            row.addProperty("saleAmount", Store.str(o, "saleAmount"));
            row.addProperty("totalAmount", Store.str(o, "totalAmount"));
            row.addProperty("discount", Store.str(o, "discount"));
            row.addProperty("displayAmount", Store.str(o, "saleAmount"));
            row.addProperty("cashierName", Store.str(o, "cashierName"));
            row.addProperty("cashierNo", Store.str(o, "cashierID"));
            row.addProperty("cashierOwnedDealer", Store.str(o, "dealerid"));
            row.addProperty("memberOwnedDealer", text(o, "memberOwnedDealer"));
            row.addProperty("memberRecommender", text(o, "memberRecommender"));
            row.addProperty("memberName", Store.str(o, "memberName"));
            row.addProperty("oldNo", "");
            row.addProperty("wxphone", phone(o));
            row.addProperty("wxcid", text(o, "wxcid"));
            row.addProperty("status", left == 0 ? "-1" : "1");
            row.addProperty("isRefund", left == 0 ? "1" : left < o.getAsJsonArray("goods").size() ? "2" : "0");
            row.addProperty("yyyymmdd", time.substring(0, 10).replace("-", ""));
            row.addProperty("hhmmss", time.substring(11).replace(":", ""));
            rows.add(row);
        }
        JsonObject answer = flat(1, "success");
        answer.add("result", rows);
        c.json(answer);
    }

    /** Order.Goods lines: the units not returned, counted by goods (note = number). */
    private static JsonArray lines(JsonObject o) {
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonObject unit : OrderListApi.kept(o)) {
            JsonObject line = lines.computeIfAbsent(Store.str(unit, "goodsID"), id -> {
                JsonObject n = new JsonObject();
                n.addProperty("goodsid", id);
                n.addProperty("goodsname", Store.str(unit, "title"));
                n.addProperty("code", Store.str(unit, "materielid"));
                n.addProperty("cname", Store.str(o, "cashierName"));
                n.addProperty("cashier", Store.str(o, "cashierID"));
                n.addProperty("number", "0");
                n.addProperty("price", Store.str(unit, "price"));
                n.addProperty("discount", "0.00");
                n.addProperty("ordertime", Store.str(o, "orderTime"));
                return n;
            });
            int n = Integer.parseInt(Store.str(line, "number")) + 1;
            BigDecimal discount = number(Store.str(line, "discount")).add(number(Store.str(unit, "discount")));
            BigDecimal total = number(Store.str(line, "price")).multiply(BigDecimal.valueOf(n));
            line.addProperty("number", String.valueOf(n));
            line.addProperty("note", String.valueOf(n));
            line.addProperty("discount", OrderApi.money(discount));
            line.addProperty("total", OrderApi.money(total));
            line.addProperty("saleAmount", OrderApi.money(total.subtract(discount)));
        }
        JsonArray rows = new JsonArray();
        lines.values().forEach(rows::add);
        return rows;
    }

    /** Order.Pay entries: the older checkout's own, else the online part first, then the cash part. */
    private static JsonArray pays(JsonObject o) {
        JsonArray pays = new JsonArray();
        if (o.has("payTpe")) {
            pays.add(pay(Store.str(o, "payTpe"), Store.str(o, "payTypeName"), Store.str(o, "payNo")));
            return pays;
        }
        String type = Store.str(o, "paymentType");
        if (number(Store.str(o, "otherAmount")).signum() > 0) {
            pays.add(type.equals("2") ? pay("1", "支付宝", Store.str(o, "payNo"))
                    : type.equals("3") ? pay("2", "微信", Store.str(o, "payNo")) : pay("4", "电子券", Store.str(o, "payNo")));
        }
        if (number(Store.str(o, "cashAmount")).signum() > 0 || pays.size() == 0) {
            pays.add(pay("3", "现金支付", ""));
        }
        return pays;
    }

    private static JsonObject pay(String payment, String payname, String backCode) {
        JsonObject p = new JsonObject();
        p.addProperty("payment", payment);
        p.addProperty("payname", payname);
        p.addProperty("backCode", backCode);
        return p;
    }

    /** Order: the goods still held and the payments of the order whose orderID is orderid. */
    private static void detail(Call c) throws IOException {
        JsonObject o = Store.find("orders", "orderID", c.param("orderid"));
        if (o == null || !"paid".equals(Store.str(o, "status"))) {
            c.json(flat(0, "订单不存在"));
            return;
        }
        JsonObject result = new JsonObject();
        result.add("goods", lines(o));
        result.add("pay", pays(o));
        JsonObject answer = flat(1, "success");
        answer.add("result", result);
        c.json(answer);
    }

    /** May the order (orderid = orderID) be refunded: code 1 while it holds goods not returned. */
    private static void sign(Call c) throws IOException {
        JsonObject o = Store.find("orders", "orderID", c.param("orderid"));
        if (o == null || !"paid".equals(Store.str(o, "status"))) {
            c.json(flat(0, "订单不存在"));
        } else if (OrderListApi.kept(o).isEmpty()) {
            c.json(flat(0, "该订单已全部退货"));
        } else {
            c.json(flat(1, "success"));
        }
    }

    /** ConsumptionRecordBean: the goods a member (vipid = the member's cid) bought and kept, newest first. */
    private static void history(Call c) throws IOException {
        JsonObject member = Store.find("members", "cid", c.param("vipid"));
        JsonArray rows = new JsonArray();
        JsonArray orders = Store.list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (member == null || !"paid".equals(Store.str(o, "status")) || !Store.str(member, "wxid").equals(Store.str(o, "memberID"))) {
                continue;
            }
            for (JsonElement l : lines(o)) {
                JsonObject row = new JsonObject();
                row.addProperty("ordertime", Store.str(o, "orderTime"));
                row.addProperty("goodsname", Store.str(l.getAsJsonObject(), "goodsname"));
                row.addProperty("number", Store.str(l.getAsJsonObject(), "number"));
                row.addProperty("price", Store.str(l.getAsJsonObject(), "price"));
                rows.add(row);
            }
        }
        JsonObject answer = flat(member == null ? 0 : 1, member == null ? "会员不存在" : "success");
        answer.add("result", rows);
        c.json(answer);
    }
}
