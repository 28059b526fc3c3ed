// Stand-in for the server a caller of com.util.Net posts a form to (the library names no host of its own): echoes what it received.
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * POST /echo/form answers {"fields": {each url-encoded form field}, "token": the token header or
 * null}.
 */
public class FormEchoApi {

    static void register(Routes r) {
        r.path("/echo/form", c -> {
            JsonObject fields = new JsonObject();
            String body = new String(c.body(), StandardCharsets.UTF_8);
            for (String pair : body.isEmpty() ? new String[0] : body.split("&")) {
                int eq = pair.indexOf('=');
                fields.addProperty(URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, StandardCharsets.UTF_8),
                        eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8) : "");
            }
            JsonObject answer = new JsonObject();
            answer.add("fields", fields);
            answer.addProperty("token", c.header("token"));
            c.json(answer);
        });
    }
}
