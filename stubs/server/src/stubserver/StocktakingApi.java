// Stand-in for the back end's stocktaking services: begin, save, cancel, list and confirm a partial or full stocktake.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * Table written here: stocktakes (one open record per dealer and ptype, 1 partial / 2 full:
 * dealerid, ptype, rows = [{materielid, number}] as last saved). Confirming sets the dealer's
 * stock (StockApi) to the counted figures and closes the stocktake.
 */
public class StocktakingApi {

    static void register(Routes r) {
        r.path("/Inventory/begincheckstatus", c -> c.json(open(c.paramOr("dealerid"), c.paramOr("ptype")) == null
                ? Call.envelope(0, "未开始盘点", null) : Call.envelope(1, "盘点中", null)));
        r.path("/Inventory/begincheck", StocktakingApi::begin);
        r.path("/Inventory/inventorychecklist", c -> list(c, "1"));
        r.path("/Inventory/invenorychecklistall", c -> list(c, "2"));
        r.path("/inventory2/check-list-all-by-any", c -> list(c, "2"));
        r.path("/inventory2/checkadd", StocktakingApi::save);
        r.path("/inventory2/deletecheck", StocktakingApi::cancel);
        r.path("/Inventory/addinventorycheck", StocktakingApi::confirm);
    }

    private static JsonObject open(String dealerid, String ptype) {
        for (JsonElement e : Store.list("stocktakes")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("dealerid").getAsString().equals(dealerid) && t.get("ptype").getAsString().equals(ptype)) {
                return t;
            }
        }
        return null;
    }

    private static void begin(Call c) throws IOException {
        String dealerid = c.paramOr("dealerid");
        String ptype = c.paramOr("ptype");
        if (open(dealerid, ptype) == null) {
            JsonObject t = new JsonObject();
            t.addProperty("dealerid", dealerid);
            t.addProperty("ptype", ptype);
            t.add("rows", new JsonArray());
            Store.list("stocktakes").add(t);
        }
        c.json(Call.envelope(1, "开始盘点", null));
    }

    /**
     * StocktakingBean rows (materielid, title, inventory, number, changeinventory, dealerid,
     * saleid): a partial stocktake lists the goods saved in it, a full one every goods the dealer
     * stocks and then the goods saved in it that have no stock record (added by scan or search),
     * with the counted number where one was saved.
     */
    private static void list(Call c, String ptype) throws IOException {
        String dealerid = c.paramOr("dealerid");
        JsonObject t = open(dealerid, ptype);
        if (t == null) {
            c.json(Call.envelope(0, "未开始盘点", null));
            return;
        }
        JsonArray rows = new JsonArray();
        if ("1".equals(ptype)) {
            for (JsonElement e : t.getAsJsonArray("rows")) {
                rows.add(row(dealerid, c.paramOr("saleid"), e.getAsJsonObject().get("materielid").getAsString(), t));
            }
        } else {
            for (JsonElement e : Store.list("stock")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("dealerid").getAsString().equals(dealerid)) {
                    rows.add(row(dealerid, c.paramOr("saleid"), s.get("materielid").getAsString(), t));
                }
            }
            for (JsonElement e : t.getAsJsonArray("rows")) {
                String materielid = e.getAsJsonObject().get("materielid").getAsString();
                if (StockApi.stock(dealerid, materielid) == null) {
                    rows.add(row(dealerid, c.paramOr("saleid"), materielid, t));
                }
            }
        }
        c.json(Call.envelope(1, "success", rows));
    }

    private static JsonObject row(String dealerid, String saleid, String materielid, JsonObject t) {
        JsonObject s = StockApi.stock(dealerid, materielid);
        int inventory = s == null ? 0 : Integer.parseInt(s.get("inventory").getAsString());
        String number = null;
        for (JsonElement e : t.getAsJsonArray("rows")) {
            JsonObject saved = e.getAsJsonObject();
            if (saved.get("materielid").getAsString().equals(materielid) && !saved.get("number").isJsonNull()) {
                number = saved.get("number").getAsString();
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("materielid", materielid);
        row.addProperty("title", StockApi.title(materielid));
        row.addProperty("inventory", String.valueOf(inventory));
        row.addProperty("number", number);
        row.addProperty("changeinventory", number == null ? null : String.valueOf(Integer.parseInt(number) - inventory));
        row.addProperty("dealerid", dealerid);
        row.addProperty("saleid", saleid);
        return row;
    }

    /** dealerid, ptype, detail [{dealerid, saleid, materielid, number}]: the saved list replaces the last one. */
    private static void save(Call c) throws IOException {
        JsonObject t = open(c.paramOr("dealerid"), c.paramOr("ptype"));
        if (t == null) {
            c.json(Call.envelope(0, "请先开始盘点", null));
            return;
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : JsonParser.parseString(c.paramOr("detail")).getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("materielid") && !d.get("materielid").isJsonNull()) {
                JsonObject row = new JsonObject();
                row.addProperty("materielid", d.get("materielid").getAsString());
                row.add("number", d.has("number") ? d.get("number") : null);
                rows.add(row);
            }
        }
        t.add("rows", rows);
        c.json(Call.envelope(1, "保存成功", null));
    }

    /** Cancelling drops the open stocktake; the stock stays as it was. */
    private static void cancel(Call c) throws IOException {
        JsonObject t = open(c.paramOr("dealerid"), c.paramOr("ptype"));
        if (t == null) {
            t = open(c.paramOr("saleid"), c.paramOr("ptype"));
        }
        if (t == null) {
            c.json(Call.envelope(0, "没有进行中的盘点", null));
            return;
        }
        Store.list("stocktakes").remove(t);
        c.json(Call.envelope(1, "已退出盘点", null));
    }

    /** detail [{dealerid, materielid, number, ...}], ptype: each counted figure becomes the stock. */
    private static void confirm(Call c) throws IOException {
        JsonArray detail = JsonParser.parseString(c.paramOr("detail")).getAsJsonArray();
        String dealerid = detail.size() == 0 ? "" : detail.get(0).getAsJsonObject().get("dealerid").getAsString();
        JsonObject t = open(dealerid, c.paramOr("ptype"));
        if (t == null) {
            c.json(Call.envelope(0, "没有进行中的盘点", null));
            return;
        }
        for (JsonElement e : detail) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("number") && !d.get("number").isJsonNull() && d.get("number").getAsString().matches("\\d+")) {
                StockApi.setStock(dealerid, d.get("materielid").getAsString(), Integer.parseInt(d.get("number").getAsString()), "盘点");
            }
        }
        Store.list("stocktakes").remove(t);
        c.json(Call.envelope(1, "盘点完成", null));
    }
}
