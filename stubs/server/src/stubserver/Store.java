// Stand-in for the app's hosts (stub server): the back end's data, in memory, loaded from the seed files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Every seed/NAME.json becomes the table NAME (an array of records, or one object). Handlers change
 * the records in place, so what the app writes is what it later reads, until reset() reloads the
 * seed. Handlers run one at a time (StubServer holds this class's lock around each call).
 */
public class Store {

    private static final Map<String, JsonElement> tables = new HashMap<>();

    /** The account record of the last successful index/toLogin (calls that send no token act on it). */
    static JsonObject session;

    /** The seed folder: system property stub.seed, or stubs/server/seed under the working directory. */
    static File seedDir() {
        return new File(System.getProperty("stub.seed", "stubs/server/seed"));
    }

    static synchronized void load() {
        File dir = seedDir();
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IllegalStateException("stub server: no seed folder at " + dir.getAbsolutePath());
        }
        tables.clear();
        session = null;
        for (File f : files) {
            try {
                String name = f.getName().substring(0, f.getName().length() - ".json".length());
                tables.put(name, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** The live array of a table (an empty one is created when the seed has none). */
    public static synchronized JsonArray list(String table) {
        JsonElement e = tables.get(table);
        if (e == null) {
            e = new JsonArray();
            tables.put(table, e);
        }
        return e.getAsJsonArray();
    }

    /** The live object of a one-object table. */
    public static synchronized JsonObject object(String table) {
        JsonElement e = tables.get(table);
        if (e == null) {
            e = new JsonObject();
            tables.put(table, e);
        }
        return e.getAsJsonObject();
    }

    /** The first record of a table whose field (a dotted path, e.g. "userinfo.dealerid") equals value. */
    public static synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(table)) {
            if (value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The text at a dotted path of a record, or null. */
    public static String str(JsonObject record, String field) {
        JsonElement e = record;
        for (String part : field.split("\\.")) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(part);
        }
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
