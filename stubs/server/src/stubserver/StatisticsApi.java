// Stand-in for the back end's sales statistics: by shop (day), cashier, goods, order, payment type, and the e-voucher order list.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Every figure is counted from the orders table (OrderApi): the paid orders of the calling
 * account's dealer whose orderTime falls within begin..end (yyyy/MM/dd or yyyy-MM-dd, both days
 * included; an empty bound is open). An order's amount is its saleAmount, cash its cashAmount, and
 * its otherAmount goes to its paymentType ("1" e-voucher, "2" Alipay, "3" WeChat); goods figures
 * count units at their list price. Customers: each member once, each order without a member once.
 * The NewApi answers are the old flat beans (code 1), the /order ones BaseResponses (code 200).
 */
public class StatisticsApi {

    private static final int PAGE_SIZE = 20;

    static void register(Routes r) {
        r.path("/NewApi/downSaleByShop", c -> c.json(flat(1, byDay(sales(c)))));
        r.path("/NewApi/downSaleByCashier", StatisticsApi::byCashier);
        r.path("/NewApi/getDetail", c -> {
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject o : sales(c)) {
                if (Store.str(o, "cashierID").equals(c.paramOr("cashier"))) {
                    orders.add(o);
                }
            }
            c.json(flat(1, byDay(orders)));
        });
        r.path("/order/goods-sale-total", StatisticsApi::byGoods);
        r.path("/NewApi/downSaleByOrder", StatisticsApi::byOrder);
        r.path("/order/list-by-payment", StatisticsApi::listByPayment);
        r.path("/order/total-by-payment", StatisticsApi::totalByPayment);
        r.path("/order/pmt4-list", StatisticsApi::pmt4List);
    }

    /** The paid orders of the caller's dealer within the call's begin..end, oldest first. */
    static List<JsonObject> sales(Call c) {
        String begin = c.paramOr("begin").trim().replace('/', '-');
        String end = c.paramOr("end").trim().replace('/', '-');
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : OrderListApi.paidOrders(c)) {
            String day = Store.str(o, "orderTime").substring(0, 10);
            if ((begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
                orders.add(0, o);
            }
        }
        return orders;
    }

    static BigDecimal amount(JsonObject o, String field) {
        return new BigDecimal(Store.str(o, field));
    }

    /** What the order took by this payment type ("0" cash, "1" e-voucher, "2" Alipay, "3" WeChat). */
    static BigDecimal paid(JsonObject o, String type) {
        if (type.equals("0")) {
            return amount(o, "cashAmount");
        }
        return type.equals(Store.str(o, "paymentType")) ? amount(o, "otherAmount") : BigDecimal.ZERO;
    }

    static int customers(List<JsonObject> orders) {
        Set<String> members = new HashSet<>();
        int none = 0;
        for (JsonObject o : orders) {
            if ("0".equals(Store.str(o, "memberID"))) {
                none++;
            } else {
                members.add(Store.str(o, "memberID"));
            }
        }
        return none + members.size();
    }

    static int units(List<JsonObject> orders) {
        int n = 0;
        for (JsonObject o : orders) {
            n += o.getAsJsonArray("goods").size();
        }
        return n;
    }

    static BigDecimal total(List<JsonObject> orders) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            sum = sum.add(amount(o, "saleAmount"));
        }
        return sum;
    }

    /** The orders grouped by a key, in first-seen order. */
    static Map<String, List<JsonObject>> group(List<JsonObject> orders, Function<JsonObject, String> key) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject o : orders) {
            groups.computeIfAbsent(key.apply(o), k -> new ArrayList<>()).add(o);
        }
        return groups;
    }

    /** {customer, num/number, ordernum, total} of some orders. */
    private static JsonObject figures(List<JsonObject> orders, String unitsName) {
        JsonObject f = new JsonObject();
        f.addProperty("customer", String.valueOf(customers(orders)));
        f.addProperty(unitsName, String.valueOf(units(orders)));
        f.addProperty("ordernum", String.valueOf(orders.size()));
        f.addProperty("total", OrderApi.money(total(orders)));
        return f;
    }

    private static JsonObject flat(int code, JsonObject result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", "success");
        o.add("result", result);
        return o;
    }

    private static JsonObject result(JsonObject sum, JsonArray sale) {
        JsonObject r = new JsonObject();
        r.add("sum", sum);
        r.add("sale", sale);
        return r;
    }

    /** SaleShopBean: one row per day (t = yyyy-MM-dd). */
    private static JsonObject byDay(List<JsonObject> orders) {
        JsonArray rows = new JsonArray();
        group(orders, o -> Store.str(o, "orderTime").substring(0, 10)).forEach((day, list) -> {
            JsonObject row = figures(list, "num");
            row.addProperty("t", day);
            rows.add(row);
        });
        return result(figures(orders, "num"), rows);
    }

    /** SaleCashierBean: one row per cashier (dealerid = the cashier's id). */
    private static void byCashier(Call c) throws IOException {
        List<JsonObject> orders = sales(c);
        JsonArray rows = new JsonArray();
        group(orders, o -> Store.str(o, "cashierID")).forEach((cashier, list) -> {
            JsonObject row = figures(list, "number");
            row.addProperty("dealerid", cashier);
            row.addProperty("cname", Store.str(list.get(0), "cashierName"));
            rows.add(row);
        });
        c.json(flat(1, result(figures(orders, "number"), rows)));
    }

    /** SaleGoodsBean: one row per goods (code = materielid), units at list price. */
    private static void byGoods(Call c) throws IOException {
        Map<String, List<JsonObject>> buyers = new LinkedHashMap<>();
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        int num = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : sales(c)) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                String code = Store.str(g, "materielid");
                JsonObject row = rows.computeIfAbsent(code, k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("code", code);
                    n.addProperty("goodsname", Store.str(g, "title"));
                    n.addProperty("num", "0");
                    n.addProperty("total", "0.00");
                    return n;
                });
                row.addProperty("num", String.valueOf(Integer.parseInt(Store.str(row, "num")) + 1));
                row.addProperty("total", OrderApi.money(amount(row, "total").add(amount(g, "price"))));
                List<JsonObject> orders = buyers.computeIfAbsent(code, k -> new ArrayList<>());
                if (!orders.contains(o)) {
                    orders.add(o);
                }
                num++;
                sum = sum.add(amount(g, "price"));
            }
        }
        JsonArray sale = new JsonArray();
        rows.forEach((code, row) -> {
            row.addProperty("customer", String.valueOf(customers(buyers.get(code))));
            sale.add(row);
        });
        JsonObject total = new JsonObject();
        total.addProperty("num", String.valueOf(num));
        total.addProperty("total", OrderApi.money(sum));
        c.json(flat(1, result(total, sale)));
    }

    /** SaleOrderBean: one row per order; status "1" a sale, "2" once goods of it were returned. */
    private static void byOrder(Call c) throws IOException {
        List<JsonObject> orders = sales(c);
        JsonArray rows = new JsonArray();
        for (JsonObject o : orders) {
            boolean returned = OrderListApi.kept(o).size() < o.getAsJsonArray("goods").size();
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
            row.addProperty("cashierOwnedDealer", Store.str(o, "dealerid"));
            row.addProperty("memberRecommender", "");
            row.addProperty("memberOwnedDealer", "");
            row.addProperty("memberName", Store.str(o, "memberName"));
            row.addProperty("wxphone", "");
            row.addProperty("status", returned ? "2" : "1");
            row.addProperty("wxcid", "");
            row.addProperty("yyyymmdd", time.substring(0, 10).replace("-", ""));
            row.addProperty("hhmmss", time.substring(11).replace(":", ""));
            row.addProperty("cashierNo", Store.str(o, "cashierID"));
            row.addProperty("isRefund", returned ? "1" : "0");
            row.addProperty("oldNo", "");
            rows.add(row);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("price", OrderApi.money(total(orders)));
        c.json(flat(1, result(sum, rows)));
    }

    /** paymentListBean rows: each order's amount by payment type. */
    private static void listByPayment(Call c) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject o : sales(c)) {
            JsonObject row = new JsonObject();
            row.addProperty("serialNum", Store.str(o, "orderSn"));
            row.addProperty("orderId", Store.str(o, "orderID"));
            row.addProperty("ordertyp", "销售");
            row.addProperty("cashier", Store.str(o, "cashierName"));
            row.addProperty("buyer", Store.str(o, "memberName"));
            byPayment(row, java.util.Collections.singletonList(o));
            rows.add(row);
        }
        c.json(Call.envelope(200, "success", rows));
    }

    /** paymentTotalBean: the order count and the sums by payment type. */
    private static void totalByPayment(Call c) throws IOException {
        List<JsonObject> orders = sales(c);
        JsonObject totals = new JsonObject();
        totals.addProperty("orders", String.valueOf(orders.size()));
        byPayment(totals, orders);
        c.json(Call.envelope(200, "success", totals));
    }

    /** wxpay, alipay, prepcard, cash and total of some orders. */
    private static void byPayment(JsonObject into, List<JsonObject> orders) {
        String[][] kinds = {{"wxpay", "3"}, {"alipay", "2"}, {"prepcard", "1"}, {"cash", "0"}};
        for (String[] kind : kinds) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject o : orders) {
                sum = sum.add(paid(o, kind[1]));
            }
            into.addProperty(kind[0], OrderApi.money(sum));
        }
        into.addProperty("total", OrderApi.money(total(orders)));
    }

    /** Pmt4Model rows: the e-voucher (paymentType 1) orders, PAGE_SIZE a page. */
    private static void pmt4List(Call c) throws IOException {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : sales(c)) {
            if ("1".equals(Store.str(o, "paymentType"))) {
                orders.add(o);
            }
        }
        int page = c.paramOr("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(orders.size(), page * PAGE_SIZE); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("serialNum", Store.str(orders.get(i), "orderSn"));
            row.addProperty("totalPrice", Store.str(orders.get(i), "saleAmount"));
            row.addProperty("orderDate", Store.str(orders.get(i), "orderTime"));
            rows.add(row);
        }
        JsonObject answer = Call.envelope(200, "success", rows);
        answer.addProperty("total_page", Math.max(1, (orders.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        c.json(answer);
    }
}
