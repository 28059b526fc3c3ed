// Stand-in for the back end's app releases: the version Popup/Ver offers, set by the tests, and the package files.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * POST /stub/version with any of versionCode, versionName, info, url, type changes app.json
 * "version" (what AppApi answers to Popup/Ver) until the next reset. Every path under /download/
 * is a small package file whose bytes name the path.
 */
public class UpdateApi {

    static void register(Routes r) {
        r.path("/stub/version", c -> {
            JsonObject version = Store.object("app").getAsJsonObject("version");
            for (String name : new String[]{"versionName", "info", "url", "type"}) {
                if (c.param(name) != null) {
                    version.addProperty(name, c.param(name));
                }
            }
            if (c.param("versionCode") != null) {
                version.addProperty("versionCode", Integer.parseInt(c.param("versionCode")));
            }
            c.json(Call.envelope(200, "success", version.deepCopy()));
        });
        r.prefix("/download/", c -> c.send(200, "application/vnd.android.package-archive",
                ("stub package " + c.path()).getBytes(StandardCharsets.UTF_8)));
    }
}
