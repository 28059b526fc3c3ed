// Stand-in for the back end's app services: version check, push registration, phone statistics, WeChat QR ticket, tile tap counts.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Seed: app.json "version" (Popup/Ver: versionCode 1 = the manifest's, so no newer version) and
 * "ticket" (NewApi/ticket). NewApi/appHit (no token: the account that logged in last) adds each tap
 * to the table app_hits (dealer, key, name, time); the app reads nothing of the answer but closes it.
 */
public class AppApi {

    static void register(Routes r) {
        r.path("/Popup/Ver", c -> c.json(Call.envelope(200, "success", Store.object("app").get("version").deepCopy())));
        r.path("/tik/record", c -> c.json(Call.envelope(200, "success", null)));
        r.path("/Index/typeStatistical", c -> c.json(Call.envelope(1, "success", null)));
        r.path("/NewApi/appHit", c -> {
            JsonObject hit = new JsonObject();
            hit.addProperty("dealer", AccountApi.dealerId(c));
            hit.addProperty("key", c.paramOr("app_action_key"));
            hit.addProperty("name", c.paramOr("app_action_name"));
            hit.addProperty("time", System.currentTimeMillis() / 1000);
            Store.list("app_hits").add(hit);
            c.json(Call.envelope(1, "success", null));
        });
        r.path("/NewApi/ticket", c -> {
            JsonObject result = new JsonObject();
            result.addProperty("ticket", Store.object("app").get("ticket").getAsString());
            c.json(Call.envelope(1, "success", result));
        });
    }
}
