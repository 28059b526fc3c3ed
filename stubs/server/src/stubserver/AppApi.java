// Stand-in for the back end's app services: version check, push registration, phone statistics, WeChat QR ticket.
package stubserver;

import com.google.gson.JsonObject;

/**
 * Seed: app.json "version" (Popup/Ver: versionCode 1 = the manifest's, so no newer version) and
 * "ticket" (NewApi/ticket).
 */
public class AppApi {

    static void register(Routes r) {
        r.path("/Popup/Ver", c -> c.json(Call.envelope(200, "success", Store.object("app").get("version").deepCopy())));
        r.path("/tik/record", c -> c.json(Call.envelope(200, "success", null)));
        r.path("/Index/typeStatistical", c -> c.json(Call.envelope(1, "success", null)));
        r.path("/NewApi/ticket", c -> {
            JsonObject result = new JsonObject();
            result.addProperty("ticket", Store.object("app").get("ticket").getAsString());
            c.json(Call.envelope(1, "success", result));
        });
    }
}
