// Stand-in for the back end's use count of the skin-test instrument (Inventory/instrumentCount).
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Each call adds a row (dealerid, describe, time) to the table instrument_uses.
 */
public class SkinTestApi {

    static void register(Routes r) {
        r.path("/Inventory/instrumentCount", c -> {
            JsonObject use = new JsonObject();
            use.addProperty("dealerid", c.paramOr("dealerid"));
            use.addProperty("describe", c.paramOr("describe"));
            use.addProperty("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            Store.list("instrument_uses").add(use);
            c.json(Call.envelope(200, "success", null));
        });
    }
}
