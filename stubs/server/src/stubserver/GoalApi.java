// Stand-in for the back end's goal management (MissionMan): monthly, stock-in, recruitment and sales goals per dealer, month and year.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Table written here: goals (dealerid, kind, tab, year, month and the kind's figures). Tab "t" is
 * the target, "s" what was reached, "team" the team figures; a list asked for tab "d" gets target
 * minus reached. Every list has the 12 months of the year asked for, 0 where nothing was saved,
 * PAGE_SIZE months to a page (page from 1, total_page 2). The dealer is the account of the call's
 * token. Answers are BaseResponses with code 200.
 */
public class GoalApi {

    private static final int PAGE_SIZE = 10;

    private static final String[] THREE = {"val1", "val2", "val3"};
    private static final String[] FOUR = {"val1", "val2", "val3", "val4"};
    private static final String[] FIVE = {"val1", "val2", "val3", "val4", "val5"};
    private static final String[] PERSONAL = {"val1p", "val1m", "val2p", "val2m"};

    static void register(Routes r) {
        list(r, "/MissionMan/getMonthlyList", "monthly", null, THREE);
        list(r, "/MissionMan/getMonthlyTeamList", "monthly", "team", FOUR);
        list(r, "/MissionMan/getInventoryList", "inventory", null, THREE);
        list(r, "/MissionMan/getInventoryTeamList", "inventory", "team", FOUR);
        list(r, "/MissionMan/getOffersList", "offers", null, FIVE);
        list(r, "/MissionMan/getPersonalList", "personal", null, PERSONAL);
        add(r, "/MissionMan/addMonthly", "monthly", "t", THREE);
        add(r, "/MissionMan/addMonthlyFinished", "monthly", "s", THREE);
        add(r, "/MissionMan/addMonthlyTeam", "monthly", "team", FOUR);
        add(r, "/MissionMan/addInventory", "inventory", "t", THREE);
        add(r, "/MissionMan/addInventoryFinished", "inventory", "s", THREE);
        add(r, "/MissionMan/addInventoryTeam", "inventory", "team", FOUR);
        add(r, "/MissionMan/addOffers", "offers", "t", FIVE);
        add(r, "/MissionMan/addOffersFinished", "offers", "s", FIVE);
        add(r, "/MissionMan/addPersonal", "personal", "t", PERSONAL);
        add(r, "/MissionMan/addPersonalFinished", "personal", "s", PERSONAL);
    }


    private static JsonObject find(String dealerid, String kind, String tab, int year, int month) {
        for (JsonElement e : Store.list("goals")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("dealerid").getAsString().equals(dealerid) && g.get("kind").getAsString().equals(kind)
                    && g.get("tab").getAsString().equals(tab) && g.get("year").getAsInt() == year
                    && g.get("month").getAsInt() == month) {
                return g;
            }
        }
        return null;
    }

    private static double value(JsonObject goal, String field) {
        return goal == null ? 0 : goal.get(field).getAsDouble();
    }

    /** The team lists take no tab; the others take t, s or d. */
    private static void list(Routes r, String path, String kind, String fixedTab, String[] fields) {
        r.path(path, c -> {
            String dealerid = AccountApi.dealerId(c);
            if (dealerid.isEmpty()) {
                c.json(Call.envelope(401, "请先登录", null));
                return;
            }
            String tab = fixedTab != null ? fixedTab : c.paramOr("tab");
            int year = Integer.parseInt(c.paramOr("year"));
            int page = Math.max(1, Integer.parseInt(c.param("page") == null ? "1" : c.param("page")));
            JsonArray rows = new JsonArray();
            for (int month = (page - 1) * PAGE_SIZE + 1; month <= Math.min(12, page * PAGE_SIZE); month++) {
                JsonObject row = new JsonObject();
                row.addProperty("year", year);
                row.addProperty("month", month);
                for (String f : fields) {
                    double v = "d".equals(tab)
                            ? value(find(dealerid, kind, "t", year, month), f) - value(find(dealerid, kind, "s", year, month), f)
                            : value(find(dealerid, kind, tab, year, month), f);
                    row.addProperty(f, v);
                }
                rows.add(row);
            }
            JsonObject answer = Call.envelope(200, "success", rows);
            answer.addProperty("total_page", (12 + PAGE_SIZE - 1) / PAGE_SIZE);
            c.json(answer);
        });
    }

    private static void add(Routes r, String path, String kind, String tab, String[] fields) {
        r.path(path, c -> save(c, kind, tab, fields));
    }

    private static void save(Call c, String kind, String tab, String[] fields) throws IOException {
        String dealerid = AccountApi.dealerId(c);
        if (dealerid.isEmpty()) {
            c.json(Call.envelope(401, "请先登录", null));
            return;
        }
        int year = Integer.parseInt(c.paramOr("year"));
        int month = Integer.parseInt(c.paramOr("month"));
        if (month < 1 || month > 12) {
            c.json(Call.envelope(400, "月份不正确", null));
            return;
        }
        JsonObject g = find(dealerid, kind, tab, year, month);
        if (g == null) {
            g = new JsonObject();
            g.addProperty("dealerid", dealerid);
            g.addProperty("kind", kind);
            g.addProperty("tab", tab);
            g.addProperty("year", year);
            g.addProperty("month", month);
            Store.list("goals").add(g);
        }
        for (String f : fields) {
            g.addProperty(f, Double.parseDouble(c.paramOr(f)));
        }
        c.json(Call.envelope(200, "保存成功", null));
    }
}
