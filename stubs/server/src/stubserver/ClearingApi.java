// Stand-in for the back end's clearing (settlement): the day's and a date range's totals, and one cashier's sales detail.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Counted like StatisticsApi (the caller's dealer's paid orders within begin..end; daily-check,
 * which sends no dates, takes today). ClearingBean (code 200): info {total, category = kinds of
 * goods, customer, XJ cash, YFK e-voucher, WX, ZFB}, cashier [{cashier, cname, total}], customer
 * [{membername, "" for orders without a member, num = their orders}]. NewApi/getNumByCash answers
 * StaffSalesDetail (code 1): one row per goods of each of the cashier's orders.
 */
public class ClearingApi {

    static void register(Routes r) {
        r.path("/order/daily-check", c -> c.json(clearing(today(c))));
        r.path("/order/monthly-check", c -> c.json(clearing(StatisticsApi.sales(c))));
        r.path("/NewApi/getNumByCash", ClearingApi::numByCash);
    }

    private static List<JsonObject> today(Call c) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> orders = StatisticsApi.sales(c);
        orders.removeIf(o -> !Store.str(o, "orderTime").startsWith(day));
        return orders;
    }

    private static JsonObject clearing(List<JsonObject> orders) {
        Set<String> kinds = new HashSet<>();
        for (JsonObject o : orders) {
            for (JsonElement g : o.getAsJsonArray("goods")) {
                kinds.add(Store.str(g.getAsJsonObject(), "materielid"));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("total", OrderApi.money(StatisticsApi.total(orders)));
        info.addProperty("category", String.valueOf(kinds.size()));
        info.addProperty("customer", String.valueOf(StatisticsApi.customers(orders)));
        String[][] ways = {{"XJ", "0"}, {"YFK", "1"}, {"ZFB", "2"}, {"WX", "3"}};
        for (String[] way : ways) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonObject o : orders) {
                sum = sum.add(StatisticsApi.paid(o, way[1]));
            }
            info.addProperty(way[0], OrderApi.money(sum));
        }
        JsonArray cashiers = new JsonArray();
        StatisticsApi.group(orders, o -> Store.str(o, "cashierID")).forEach((id, list) -> {
            JsonObject row = new JsonObject();
            row.addProperty("cashier", id);
            row.addProperty("cname", Store.str(list.get(0), "cashierName"));
            row.addProperty("total", OrderApi.money(StatisticsApi.total(list)));
            cashiers.add(row);
        });
        JsonArray customers = new JsonArray();
        StatisticsApi.group(orders, o -> Store.str(o, "memberName")).forEach((name, list) -> {
            JsonObject row = new JsonObject();
            row.addProperty("membername", name);
            row.addProperty("num", String.valueOf(list.size()));
            customers.add(row);
        });
        JsonObject result = new JsonObject();
        result.add("info", info);
        result.add("cashier", cashiers);
        result.add("customer", customers);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        answer.add("result", result);
        return answer;
    }

    /** The cashier's orders within begin..end: ordertime, membername, goodsname, num, saleAmount (list prices). */
    private static void numByCash(Call c) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject o : StatisticsApi.sales(c)) {
            if (!Store.str(o, "cashierID").equals(c.paramOr("cashier"))) {
                continue;
            }
            Map<String, JsonObject> lines = new LinkedHashMap<>();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject line = lines.computeIfAbsent(Store.str(g, "title"), title -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("ordertime", Store.str(o, "orderTime"));
                    n.addProperty("membername", Store.str(o, "memberName"));
                    n.addProperty("goodsname", title);
                    n.addProperty("num", "0");
                    n.addProperty("saleAmount", "0.00");
                    return n;
                });
                line.addProperty("num", String.valueOf(Integer.parseInt(Store.str(line, "num")) + 1));
                line.addProperty("saleAmount", OrderApi.money(StatisticsApi.amount(line, "saleAmount").add(StatisticsApi.amount(g, "price"))));
            }
            lines.values().forEach(rows::add);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "success");
        answer.add("result", rows);
        c.json(answer);
    }
}
