// Stand-in for the back end's picture gallery (/gallery/list).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Seed: gallery.json (GalleryListModel rows: title, thumb, origin). Pages of PAGE_SIZE from page 1,
 * code 200 with total_page; a page past the end answers code 404, which the gallery reads as the
 * end of the data.
 */
public class GalleryApi {

    /**
     * The app sends no page size. The gallery keeps asking for pages only while the first one fills
     * its grid (3 a row, 64dp a row), so a page is 20 rows (1280dp), more than a phone's screen.
     */
    static final int PAGE_SIZE = 60;

    static void register(Routes r) {
        r.path("/gallery/list", GalleryApi::list);
    }

    private static void list(Call c) throws IOException {
        JsonArray all = Store.list("gallery");
        int page = Integer.parseInt(c.param("page") == null ? "1" : c.param("page"));
        int totalPage = Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (page < 1 || page > totalPage) {
            c.json(Call.envelope(404, "没有更多数据", null));
            return;
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            rows.add(all.get(i).deepCopy());
        }
        JsonObject answer = Call.envelope(200, "success", rows);
        answer.addProperty("total_page", totalPage);
        c.json(answer);
    }
}
