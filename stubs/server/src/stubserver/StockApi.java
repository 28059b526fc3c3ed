// Stand-in for the back end's stock services and the logistics service: box contents, stock-in, stock list, safety stock, in/out log.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Seed: stock.json (one record per dealer and goods: dealerid, materielid, inventory, warning),
 * boxes.json (logistics shipments: key = the first 15 characters of a box code, content = the
 * ExpressBean content with BOX_INFO, each box's BOX_ID being the last 3 characters of its code).
 * Tables written here: stock_log (dealerid, materielid, changetime, oldinventory, nowinventory,
 * changeinventory, changettpename) and boxes_in (the box codes already stocked in).
 */
public class StockApi {

    static void register(Routes r) {
        r.path("/wuliu/getInfo", StockApi::boxInfo);
        r.path("/Inventory/addinventory", StockApi::addInventory);
        r.path("/Inventory/inventorybydealerid", StockApi::stockList);
        r.path("/Inventory/warningsave", StockApi::warningSave);
        r.path("/Inventory/inventorylog", StockApi::inventoryLog);
        r.path("/Inventory/checkinventory", StockApi::checkInventory);
    }

    /** The stock record of a dealer's goods, or null. */
    static JsonObject stock(String dealerid, String materielid) {
        for (JsonElement e : Store.list("stock")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("dealerid").getAsString().equals(dealerid) && s.get("materielid").getAsString().equals(materielid)) {
                return s;
            }
        }
        return null;
    }

    /** Sets a dealer's stock of one goods (creating the record) and writes the in/out log. */
    static void setStock(String dealerid, String materielid, int now, String typeName) {
        JsonObject s = stock(dealerid, materielid);
        if (s == null) {
            s = new JsonObject();
            s.addProperty("dealerid", dealerid);
            s.addProperty("materielid", materielid);
            s.addProperty("inventory", "0");
            s.addProperty("warning", "0");
            Store.list("stock").add(s);
        }
        int old = Integer.parseInt(s.get("inventory").getAsString());
        s.addProperty("inventory", String.valueOf(now));
        JsonObject log = new JsonObject();
        log.addProperty("dealerid", dealerid);
        log.addProperty("materielid", materielid);
        log.addProperty("changetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        log.addProperty("oldinventory", String.valueOf(old));
        log.addProperty("nowinventory", String.valueOf(now));
        log.addProperty("changeinventory", String.valueOf(now - old));
        log.addProperty("changettpename", typeName);
        Store.list("stock_log").add(log);
    }

    static String title(String materielid) {
        JsonObject goods = Store.find("goods", "materielid", materielid);
        return goods == null ? "" : Store.str(goods, "title");
    }

    /** ExpressBean: status 1 with the shipment's boxes; status 0 for an unknown key. */
    private static void boxInfo(Call c) throws IOException {
        JsonObject shipment = Store.find("boxes", "key", c.paramOr("key"));
        JsonObject answer = new JsonObject();
        answer.addProperty("status", shipment == null ? 0 : 1);
        answer.addProperty("msg", shipment == null ? "未查询到物流信息" : "success");
        answer.add("content", shipment == null ? null : shipment.get("content").deepCopy());
        c.json(answer);
    }

    /** boxId + detail [{dealerid, materielid, inventory (counted), inventoryold}]: a box is stocked in once. */
    private static void addInventory(Call c) throws IOException {
        String boxId = c.paramOr("boxId");
        for (JsonElement e : Store.list("boxes_in")) {
            if (e.getAsString().equals(boxId)) {
                c.json(Call.envelope(0, "该物流箱已入库，请勿重复入库", null));
                return;
            }
        }
        JsonArray detail = JsonParser.parseString(c.paramOr("detail")).getAsJsonArray();
        for (JsonElement e : detail) {
            JsonObject row = e.getAsJsonObject();
            String dealerid = row.get("dealerid").getAsString();
            String materielid = row.get("materielid").getAsString();
            JsonObject s = stock(dealerid, materielid);
            int old = s == null ? 0 : Integer.parseInt(s.get("inventory").getAsString());
            setStock(dealerid, materielid, old + Integer.parseInt(row.get("inventory").getAsString()), "物流入库");
        }
        Store.list("boxes_in").add(boxId);
        c.json(Call.envelope(1, "入库成功", null));
    }

    /** StockBean: the dealer's stock of one top category (scate "0" = all); code 0 when there is none. */
    private static void stockList(Call c) throws IOException {
        String dealerid = c.paramOr("dealerid");
        String scate = c.paramOr("scate");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.list("stock")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject goods = Store.find("goods", "materielid", s.get("materielid").getAsString());
            if (!s.get("dealerid").getAsString().equals(dealerid) || goods == null
                    || !("0".equals(scate) || scate.equals(Store.str(goods, "scate")))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("materielid", s.get("materielid").getAsString());
            row.addProperty("title", Store.str(goods, "title"));
            row.addProperty("inventory", s.get("inventory").getAsString());
            row.addProperty("warning", s.get("warning").getAsString());
            rows.add(row);
        }
        c.json(Call.envelope(rows.size() == 0 ? 0 : 1, rows.size() == 0 ? "没有库存" : "success", rows));
    }

    private static void warningSave(Call c) throws IOException {
        JsonObject s = stock(c.paramOr("dealerid"), c.paramOr("materielid"));
        if (s == null || !c.paramOr("warning").matches("\\d+")) {
            c.json(Call.envelope(0, s == null ? "没有该商品的库存" : "请输入正确的数量", null));
            return;
        }
        s.addProperty("warning", c.paramOr("warning"));
        c.json(Call.envelope(1, "保存成功", null));
    }

    /** InOutStorehouBean: the log of one goods of the dealer between begin and end (yyyy-MM-dd, both included). */
    private static void inventoryLog(Call c) throws IOException {
        String begin = c.paramOr("begin");
        String end = c.paramOr("end");
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.list("stock_log")) {
            JsonObject log = e.getAsJsonObject();
            String day = log.get("changetime").getAsString().substring(0, 10);
            if (log.get("dealerid").getAsString().equals(c.paramOr("dealerid"))
                    && log.get("materielid").getAsString().equals(c.paramOr("materielid"))
                    && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                rows.add(log.deepCopy());
            }
        }
        c.json(Call.envelope(rows.size() == 0 ? 0 : 1, rows.size() == 0 ? "没有出入库记录" : "success", rows));
    }

    /** Inventory: code 1 with the dealer's stock of the goods, code 0 when it has none. */
    private static void checkInventory(Call c) throws IOException {
        JsonObject s = stock(c.paramOr("dealerid"), c.paramOr("materielid"));
        JsonObject result = new JsonObject();
        result.addProperty("inventory", s == null ? "0" : s.get("inventory").getAsString());
        c.json(Call.envelope(s == null ? 0 : 1, s == null ? "没有库存" : "success", result));
    }
}
