// Stand-in for the back end's events (ZnEvent/*) and the picture upload (NewApi/upImg) they and the avatar use.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Seed: events.json (id, title, cover, description, start_time, end_time in epoch seconds, images).
 * The table event_uploads holds what each dealer submitted to an event (dealer, event_id, img):
 * ZnEvent/uploadArchives adds to it and ZnEvent/loadMyUpload lists it. The ZnEvent calls send no
 * token, so they act for the account that logged in last. Answers carry code 200. The table
 * uploaded_images keeps each picture NewApi/upImg received (path, type, data in base64), served
 * byte for byte at the address the upload answered.
 */
public class EventApi {

    private static final int PAGE_SIZE = 10;

    static void register(Routes r) {
        r.path("/ZnEvent/getList", EventApi::list);
        r.path("/ZnEvent/getDetail", EventApi::detail);
        r.path("/ZnEvent/loadMyUpload", EventApi::myUploads);
        r.path("/ZnEvent/uploadArchives", EventApi::uploadArchives);
        r.path("/NewApi/upImg", EventApi::upImg);
        r.prefix("/img/upload-", EventApi::uploaded);
    }

    /** ActivityListModel: one page (page from 1) of the events whose title holds kwd. */
    private static void list(Call c) throws IOException {
        String kwd = c.paramOr("kwd").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : Store.list("events")) {
            if (Store.str(e.getAsJsonObject(), "title").contains(kwd)) {
                found.add(e);
            }
        }
        int page = Math.max(1, Integer.parseInt(c.param("page") == null ? "1" : c.param("page")));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject event = found.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", Store.str(event, "id"));
            row.addProperty("title", Store.str(event, "title"));
            row.addProperty("cover", Store.str(event, "cover"));
            rows.add(row);
        }
        JsonObject answer = Call.envelope(200, "success", rows);
        answer.addProperty("total_page", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        c.json(answer);
    }

    /** ActivityDetailModel: the event, or code 404 when there is none with that id. */
    private static void detail(Call c) throws IOException {
        JsonObject event = Store.find("events", "id", c.param("id"));
        c.json(event == null ? Call.envelope(404, "活动不存在", null) : Call.envelope(200, "success", event.deepCopy()));
    }

    /** ActivityLoadUploadModel: the picture addresses this dealer submitted to the event. */
    private static void myUploads(Call c) throws IOException {
        String dealer = AccountApi.dealerId(c);
        JsonArray images = new JsonArray();
        for (JsonElement e : Store.list("event_uploads")) {
            JsonObject up = e.getAsJsonObject();
            if (dealer.equals(Store.str(up, "dealer")) && c.paramOr("event_id").equals(Store.str(up, "event_id"))) {
                images.add(Store.str(up, "img"));
            }
        }
        c.json(Call.envelope(200, "success", images));
    }

    /** BaseModel: event_id plus any number of img[] fields, each kept for this dealer. */
    private static void uploadArchives(Call c) throws IOException {
        String eventId = c.paramOr("event_id");
        if (Store.find("events", "id", eventId) == null) {
            c.json(Call.envelope(404, "活动不存在", null));
            return;
        }
        // img[] comes several times; Call keeps one value per name, so the body is read here.
        int added = 0;
        for (String pair : new String(c.body(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "img[]".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                JsonObject up = new JsonObject();
                up.addProperty("dealer", AccountApi.dealerId(c));
                up.addProperty("event_id", eventId);
                up.addProperty("img", URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                Store.list("event_uploads").add(up);
                added++;
            }
        }
        c.json(added == 0 ? Call.envelope(0, "没有上传的图片", null) : Call.envelope(200, "上传成功", null));
    }

    /** A multipart picture upload: the "img" part is kept; code 1 and, in result, the address it is served at. */
    private static void upImg(Call c) throws IOException {
        JsonArray files = Store.list("uploaded_images");
        String[] part = part(c, "img");
        if (part == null) {
            c.json(Call.envelope(0, "没有图片", null));
            return;
        }
        byte[] bytes = part[1].getBytes(StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(part[0]);
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        if (type == null && name.find()) {
            type = URLConnection.guessContentTypeFromName(name.group(1));
        }
        type = type == null ? "application/octet-stream" : type;
        String path = "/img/upload-" + (files.size() + 1) + "." + (type.startsWith("image/") ? type.substring(6) : "bin");
        JsonObject file = new JsonObject();
        file.addProperty("path", path);
        file.addProperty("type", type);
        file.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        files.add(file);
        c.json(Call.envelope(1, "success", new com.google.gson.JsonPrimitive("http://api.shop-service.example" + path)));
    }

    /** {headers, content} of the multipart body's part with this name, as ISO-8859-1 text (byte for byte), or null. */
    private static String[] part(Call c, String name) {
        String type = c.header("Content-Type");
        int at = type == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).split(";")[0].replace("\"", "").trim();
        for (String part : new String(c.body(), StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.endsWith("\r\n") && part.substring(0, end).contains("; name=\"" + name + "\"")) {
                return new String[]{part.substring(0, end), part.substring(end + 4, part.length() - 2)};
            }
        }
        return null;
    }

    /** A picture upImg kept, as it was sent; 404 for an address it never gave (or gave before a reset). */
    private static void uploaded(Call c) throws IOException {
        JsonObject file = Store.find("uploaded_images", "path", c.path());
        if (file == null) {
            c.json(404, Call.envelope(404, "图片不存在", null));
            return;
        }
        c.send(200, Store.str(file, "type"), Base64.getDecoder().decode(Store.str(file, "data")));
    }
}
