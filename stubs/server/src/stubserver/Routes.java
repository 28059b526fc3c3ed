// Stand-in for the app's hosts (stub server): the registry each area adds its paths to.
package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Paths are matched case-insensitively (the app writes both "index/toLogin" and "Index/isbindtel").
 * Host rules come first: a host that starts with a registered prefix is answered by that rule
 * whatever the path. Then the exact path, then the longest registered path prefix.
 */
public class Routes {

    private final Map<String, Route> paths = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final Map<String, Route> hosts = new LinkedHashMap<>();

    /** An exact path, e.g. "/index/toLogin". */
    public void path(String path, Route route) {
        paths.put(path.toLowerCase(Locale.ROOT), route);
    }

    /** Every path under a prefix, e.g. "/img/". */
    public void prefix(String prefix, Route route) {
        prefixes.put(prefix.toLowerCase(Locale.ROOT), route);
    }

    /** Every request to a host whose name starts with the prefix, e.g. "h5.". */
    public void host(String hostPrefix, Route route) {
        hosts.put(hostPrefix.toLowerCase(Locale.ROOT), route);
    }

    Route find(String host, String path) {
        for (Map.Entry<String, Route> e : hosts.entrySet()) {
            if (host.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        String p = path.toLowerCase(Locale.ROOT);
        Route route = paths.get(p);
        if (route != null) {
            return route;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (p.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixes.get(best);
    }
}
