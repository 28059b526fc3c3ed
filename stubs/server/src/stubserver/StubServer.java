// Stand-in for every host the app calls: http on 127.0.0.1:80 and https on 127.0.0.1:443 (names resolved by stubs/hosts).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Started once per JVM by the start command and the tests. The https key pair is the one in the
 * trust store the runs are given (javax.net.ssl.trustStore, alias "stub", made by keytool at build
 * time for every name in stubs/hosts).
 */
public class StubServer {

    /**
     * Kept in the system properties, so one server serves the whole JVM even when this class is
     * loaded more than once (each Robolectric sandbox loads its own copy): the Runnable reloads the
     * store of the copy that started the server.
     */
    private static final String RESET = "stubserver.reset";
    private static final String CALLS = "stubserver.calls";
    private static final Routes routes = new Routes();

    /** One line per area: each registers its paths. */
    private static void areas(Routes r) {
        AccountApi.register(r);
        CatalogApi.register(r);
        AppApi.register(r);
        BillingApi.register(r);
        OldCheckoutApi.register(r);
        OrderApi.register(r);
        GoodsCheckApi.register(r);
        OrderListApi.register(r);
        StatisticsApi.register(r);
        ClearingApi.register(r);
        WebPages.register(r);
        ScanApi.register(r);
        SkinTestApi.register(r);
        MemberApi.register(r);
        AccountMoneyApi.register(r);
        PersonInfoApi.register(r);
        EventApi.register(r);
        GalleryApi.register(r);
        PasswordApi.register(r);
        UpdateApi.register(r);
        StockApi.register(r);
        StocktakingApi.register(r);
        GoalApi.register(r);
        FormEchoApi.register(r);
    }

    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RESET) == null) {
                start();
                System.getProperties().put(RESET, (Runnable) () -> {
                    synchronized (Store.class) {
                        Store.load();
                    }
                });
            }
        }
    }

    /** Puts the store back to the seed. */
    public static void reset() {
        Runnable reset = (Runnable) System.getProperties().get(RESET);
        if (reset != null) {
            reset.run();
        }
    }

    /** How many requests have come in whose path contains this text (any case), over the JVM. */
    @SuppressWarnings("unchecked")
    public static int count(String pathPart) {
        java.util.List<String> calls = (java.util.List<String>) System.getProperties().get(CALLS);
        int n = 0;
        synchronized (calls) {
            for (String path : calls) {
                n += path.contains(pathPart.toLowerCase()) ? 1 : 0;
            }
        }
        return n;
    }

    private static void start() {
        java.util.List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        System.getProperties().put(CALLS, calls);
        Store.load();
        areas(routes);
        try {
            InetAddress local = InetAddress.getByName("127.0.0.1");
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
            http.createContext("/", StubServer::dispatch);
            http.setExecutor(executor);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServer::dispatch);
            https.setExecutor(executor);
            // The servers' dispatcher threads take the daemon flag of the thread that starts them,
            // so a run's JVM can end while they are up.
            Thread starter = new Thread(() -> {
                http.start();
                https.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException e) {
            throw new UncheckedIOException("stub server: cannot listen on 127.0.0.1:80/443", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
        if (path == null) {
            throw new IllegalStateException("stub server: javax.net.ssl.trustStore is not set (the key pair for https)");
        }
        try {
            KeyStore store = KeyStore.getInstance(new File(path), password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("stub server: cannot use the key pair in " + path, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            ((java.util.List<String>) System.getProperties().get(CALLS)).add(call.path().toLowerCase());
            Route route = routes.find(call.host(), call.path());
            synchronized (Store.class) {
                if (route == null) {
                    System.err.println("stub server: no route for " + call.method() + " " + call.host() + call.path());
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", 404);
                    answer.addProperty("msg", "no stub for " + call.host() + call.path());
                    call.json(404, answer);
                } else {
                    try {
                        route.handle(call);
                    } catch (AccountApi.BadToken e) {
                        call.json(Call.envelope(401, "Token is wrong!", null)); // HomeFragment's test for a bad token
                    }
                }
            }
        } catch (RuntimeException | IOException e) {
            System.err.println("stub server: " + exchange.getRequestURI() + " failed: " + e);
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the answer had already begun
            }
            exchange.close();
        }
    }
}
