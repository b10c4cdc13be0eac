// Stand-in for the app's own servers (driver service, sign-in service, order-grab service), which
// cannot be had here: one small HTTPS server on 127.0.0.1 that answers the endpoints the app's
// Retrofit services declare, with in-memory state that does the real work. The tests and the start
// command start it and point the app at it through the system property "driver.server".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The server: TLS, routing, and the areas that hold the state. Each area registers its endpoints
 * in its constructor; {@link #reset()} makes all areas anew, with empty state.
 */
public final class StubServer {

    /** The system property that points the app at a server. */
    public static final String SERVER_PROPERTY = "driver.server";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer running;

    private final HttpsServer server;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new LinkedHashMap<>();

    private StubServer(int port) throws Exception {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SSLContext context = sslContext();
        // The JDK builds its TLS tables on the first engine: build them now, before Robolectric puts
        // its own security provider (Conscrypt) first, with which the JDK cannot build them.
        context.createSSLEngine();
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        reset();
        server.start();
    }

    /**
     * Starts the server once per process (on the port of "stub.server.port", or any free one),
     * sets "driver.server" to it and returns it.
     */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(Integer.getInteger("stub.server.port", 0));
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        System.setProperty(SERVER_PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Forgets all state: every area starts again. */
    public synchronized void reset() {
        synchronized (routes) {
            routes.clear();
        }
        areas.clear();
        areas.put(Accounts.class, new Accounts(this));

        // home (issue 4)
        areas.put(Hall.class, new Hall(this));

        // itinerary (issue 5)
        areas.put(Orders.class, new Orders(this));

        // map (issue 6)
        areas.put(Maps.class, new Maps(this));

        // me (issue 7)
        areas.put(Me.class, new Me(this));

        // coupons (issue 8)
        areas.put(Coupons.class, new Coupons(this));

        // assistant (issue 9)
        areas.put(Grapper.class, new Grapper(this));

        // recordings (issue 10)
        areas.put(Recordings.class, new Recordings(this));

        // main (issue 11)

        // certification (issue 12)
        areas.put(Certification.class, new Certification(this));

        // settings (issue 13)
        areas.put(Settings.class, new Settings(this));

        // push (issue 14)
        areas.put(Updates.class, new Updates(this));

    }

    /** The area of the given class. */
    public <T> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    /** Registers an endpoint; a path segment written {name} matches anything, see {@link Request#path(String)}. */
    void route(String method, String pattern, Handler handler) {
        StringBuilder regex = new StringBuilder();
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(pattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        synchronized (routes) {
            routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.of(exchange);
            reply = dispatch(request);
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (Exception e) {
            reply = Reply.httpError(500, "服务器内部错误: " + e);
        }
        byte[] body = reply.file != null ? reply.file : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                reply.file != null ? "application/octet-stream" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Reply dispatch(Request request) throws Exception {
        List<Route> candidates;
        synchronized (routes) {
            candidates = new ArrayList<>(routes);
        }
        for (Route route : candidates) {
            Matcher m = route.pattern.matcher(request.path);
            if (m.matches() && route.method.equals(request.method)) {
                for (int i = 0; i < route.names.size(); i++) {
                    request.pathParams.put(route.names.get(i), m.group(i + 1));
                }
                synchronized (this) {
                    return route.handler.handle(request);
                }
            }
        }
        return Reply.httpError(404, "no such endpoint: " + request.method + " " + request.path);
    }

    static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.server.keystore", "stubs/stubserver/stub-server.p12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(path))) {
            keyStore.load(in, "stubserver".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "stubserver".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }
}
