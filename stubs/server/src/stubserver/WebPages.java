// Stand-in for the web pages the app opens in its WebViews (h5.*, wx.*, vote.*, e-jxs.* hosts): a plain page naming what was asked.
package stubserver;

import java.io.IOException;

public class WebPages {

    static void register(Routes r) {
        r.host("h5.", WebPages::page);
        r.host("wx.", WebPages::page);
        r.host("vote.", WebPages::page);
        r.host("e-jxs.", WebPages::page);
    }

    private static void page(Call c) throws IOException {
        String asked = c.host() + c.path() + (c.query() == null ? "" : "?" + c.query());
        String text = escape(asked);
        c.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text + "</title></head>"
                + "<body><h1>Stub page</h1><p>" + text + "</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
