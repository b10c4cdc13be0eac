// Stand-in server (see StubServer): the order-grab service (the drivers' grab rules, grabbing a
// passenger order, which then is the driver's order in Orders; the driver's grab count is Me's
// count of orders taken) and its order socket, which pushes each new passenger order to the
// connected apps over the Pusher protocol.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.SSLParametersWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLParameters;

/**
 * Each driver's rules (a config made by the app, how many orders it may take, how many it took,
 * open or closed), the passenger orders waiting to be grabbed and the grabs. A rule is opened only
 * when its config is of the current version, and a driver holds at most {@link #ruleLimit} rules.
 * An order is taken by the first driver who grabs it.
 */
public final class Grapper {
    /** The system property that points the app at the order socket. */
    public static final String SOCKET_PROPERTY = "driver.socket";
    /** The config version the server opens rules of; older ones must be edited again. */
    static final String RULE_VERSION = "2.0";
    /** The app's ERROR.OLD_DATA_ERROR code. */
    static final int OLD_DATA_ERROR = 4100;
    static final String CHANNEL = "pax-order";
    static final String EVENT = "message";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static OrderSocket socket;

    private static final class Rule {
        final int id;
        final Accounts.Driver driver;
        String config;
        int amount;
        int total;
        /** 1 open, 2 closed. */
        int status;
        final String createdTime;
        String updatedTime;

        Rule(int id, Accounts.Driver driver) {
            this.id = id;
            this.driver = driver;
            this.createdTime = LocalDateTime.now().format(TIME);
            this.updatedTime = createdTime;
        }
    }

    private static final class Grab {
        final Accounts.Driver driver;
        final String drvOrderId;

        Grab(Accounts.Driver driver, String drvOrderId) {
            this.driver = driver;
            this.drvOrderId = drvOrderId;
        }
    }

    private final StubServer server;
    private final Map<Integer, Rule> rules = new LinkedHashMap<>();
    /** Passenger orders by id, as the socket pushes them. */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Grabs by passenger order id. */
    private final Map<String, Grab> grabs = new LinkedHashMap<>();
    private int nextRuleId = 1;
    private int nextOrderId = 1;

    /** How many rules a driver may hold. */
    public int ruleLimit = 15;

    Grapper(StubServer server) {
        this.server = server;
        server.route("POST", "/api/setting/driver/setting/query", this::query);
        server.route("POST", "/api/setting/driver/setting/create", this::create);
        server.route("PUT", "/api/setting/driver/setting/updateNew", this::update);
        server.route("PUT", "/api/setting/driver/setting/updateAmount", this::updateAmount);
        server.route("DELETE", "/api/setting/driver/setting/destroy", this::destroy);
        server.route("GET", "/drv/biz/app/drv-order/click/obtained", this::obtained);
        synchronized (Grapper.class) {
            if (socket == null) {
                socket = OrderSocket.open();
            }
            socket.attach(this);
            System.setProperty(SOCKET_PROPERTY, "wss://127.0.0.1:" + socket.getPort());
        }
    }

    // ---- for the tests, the start command and the areas that take passenger orders ----

    /**
     * Takes in a new passenger order (the fields of the order as the app reads it: start and end
     * place and coordinates, departure time, seats, fee, remark...), gives it an id and pushes it to
     * every connected app. Returns the order's id.
     */
    public synchronized String addPaxOrder(Map<String, Object> fields) {
        Map<String, Object> order = new LinkedHashMap<>(fields);
        String id = "P" + (nextOrderId++);
        order.put("paxOrderId", id);
        order.put("paxOrderNumber", "PX" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        order.put("orderStatus", "0");
        order.put("orderStatusName", "待接单");
        order.put("createDateTime", LocalDateTime.now().format(TIME));
        orders.put(id, order);
        socket.push(this, CHANNEL, EVENT, StubServer.GSON.toJson(order));
        return id;
    }

    /** How many apps listen to new orders on the socket. */
    public int listeners() {
        return socket.listeners(this, CHANNEL);
    }

    /** The mobile number of the driver who took the order, or null. */
    public synchronized String takenBy(String paxOrderId) {
        Grab grab = grabs.get(paxOrderId);
        return grab == null ? null : grab.driver.mobile;
    }

    // ---- endpoints ----

    private synchronized Reply query(Request request) {
        Accounts.Driver driver = driver(request);
        int page = Math.max(1, intOr(request.query.get("page"), 1));
        int pageSize = Math.max(1, intOr(request.query.get("pageSize"), 10));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Rule rule : rules.values()) {
            if (rule.driver == driver) {
                mine.add(bean(rule));
            }
        }
        int from = Math.min(mine.size(), (page - 1) * pageSize);
        int to = Math.min(mine.size(), from + pageSize);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", mine.size());
        result.put("per_page", pageSize);
        result.put("current_page", page);
        result.put("last_page", Math.max(1, (mine.size() + pageSize - 1) / pageSize));
        result.put("driver_setting_limit", ruleLimit);
        result.put("data", mine.subList(from, to));
        return Reply.api(result);
    }

    private synchronized Reply create(Request request) {
        Accounts.Driver driver = driver(request);
        long held = rules.values().stream().filter(r -> r.driver == driver).count();
        if (held >= ruleLimit) {
            return Reply.apiFail("最多只能创建" + ruleLimit + "条规则");
        }
        String config = request.field("config");
        int total = intOr(request.field("total"), 0);
        int status = intOr(request.field("status"), 2);
        if (config == null || !isObject(config)) {
            return Reply.apiFail("规则内容不正确");
        }
        if (total < 1) {
            return Reply.apiFail("接单数量不正确");
        }
        if (status == 1 && !currentVersion(config)) {
            return Reply.apiFail(OLD_DATA_ERROR, "规则为旧版本数据，请重新编辑后再开启");
        }
        Rule rule = new Rule(nextRuleId++, driver);
        rule.config = config;
        rule.total = total;
        rule.status = status == 1 ? 1 : 2;
        rules.put(rule.id, rule);
        return Reply.api("创建成功");
    }

    /**
     * Saves a rule (config, total, status and amount as sent). Opening answers whether the app may
     * just toast: the driver's first open rule gets a notice instead.
     */
    private synchronized Reply update(Request request) {
        Rule rule = ownRule(request, request.field("id"));
        if (rule == null) {
            return Reply.apiFail("规则不存在");
        }
        String config = request.field("config");
        int total = intOr(request.field("total"), rule.total);
        int amount = intOr(request.field("amount"), rule.amount);
        int status = intOr(request.field("status"), rule.status);
        if (config == null || !isObject(config)) {
            return Reply.apiFail("规则内容不正确");
        }
        if (total < 1 || amount < 0 || amount > total) {
            return Reply.apiFail("接单数量不正确");
        }
        if (status == 1 && !currentVersion(config)) {
            return Reply.apiFail(OLD_DATA_ERROR, "规则为旧版本数据，请重新编辑后再开启");
        }
        if (status == 1 && amount >= total) {
            return Reply.apiFail("该规则接单数量已满，请重新设置");
        }
        boolean firstOpen = status == 1 && rule.status != 1
                && rules.values().stream().noneMatch(r -> r.driver == rule.driver && r.status == 1);
        boolean opening = status == 1 && rule.status != 1;
        boolean edited = !config.equals(rule.config) || total != rule.total;
        rule.config = config;
        rule.total = total;
        rule.amount = amount;
        rule.status = status == 1 ? 1 : 2;
        rule.updatedTime = LocalDateTime.now().format(TIME);
        if (!opening) {
            return Reply.api(edited ? "修改成功" : status == 1 ? "保存成功" : "规则已关闭");
        }
        Map<String, Object> open = new LinkedHashMap<>();
        open.put("is_toast", !firstOpen);
        open.put("message", firstOpen ? "接单规则已开启，助手将按规则自动为您抢单，请保持App运行" : "接单规则已开启");
        return Reply.api(open);
    }

    private synchronized Reply updateAmount(Request request) {
        Rule rule = ownRule(request, request.field("id"));
        if (rule == null) {
            return Reply.apiFail("规则不存在");
        }
        int amount = intOr(request.field("amount"), -1);
        if (amount < 0 || amount > rule.total) {
            return Reply.apiFail("接单数量不正确");
        }
        rule.amount = amount;
        rule.updatedTime = LocalDateTime.now().format(TIME);
        return Reply.api("ok");
    }

    private synchronized Reply destroy(Request request) {
        Rule rule = ownRule(request, request.query.get("id"));
        if (rule == null) {
            return Reply.apiFail("规则不存在");
        }
        if (rule.status == 1) {
            return Reply.apiFail("正在开启的规则不能删除");
        }
        rules.remove(rule.id);
        return Reply.api("删除成功");
    }

    /** Grabs a passenger order for the driver: the first grab takes it, later ones are refused. */
    private synchronized Reply obtained(Request request) {
        Accounts.Driver driver = driver(request);
        String id = request.query.get("paxUserOrderId");
        Map<String, Object> order = id == null ? null : orders.get(id);
        if (order == null) {
            return Reply.apiFail("订单不存在");
        }
        if (grabs.containsKey(id)) {
            return Reply.apiFail("订单已被抢走");
        }
        // the order becomes the driver's in Orders (which counts it in Me: the driver's grab count of
        // the day is the Me area's count of orders taken)
        Grab grab = new Grab(driver, server.area(Orders.class).grabbed(driver, order));
        grabs.put(id, grab);
        order.put("orderStatus", "1");
        order.put("orderStatusName", "已接单");
        order.put("drvUserId", driver.drvUserInfoId);
        order.put("drvOrderId", grab.drvOrderId);
        Map<String, Object> taken = new LinkedHashMap<>();
        taken.put("drvOrderId", grab.drvOrderId);
        taken.put("orderStatus", "1");
        return Reply.api(taken);
    }

    // ---- helpers ----

    private Accounts.Driver driver(Request request) {
        return server.area(Accounts.class).driver(request);
    }

    private Rule ownRule(Request request, String id) {
        Accounts.Driver driver = driver(request);
        Rule rule = rules.get(intOr(id, -1));
        return rule != null && rule.driver == driver ? rule : null;
    }

    private static Map<String, Object> bean(Rule rule) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", rule.id);
        bean.put("drvUserInfoId", rule.driver.drvUserInfoId);
        bean.put("drvMobile", rule.driver.mobile);
        bean.put("drvUserName", rule.driver.drvUserName);
        bean.put("config", rule.config);
        bean.put("amount", rule.amount);
        bean.put("total", rule.total);
        bean.put("status", rule.status);
        bean.put("createdTime", rule.createdTime);
        bean.put("updatedTime", rule.updatedTime);
        return bean;
    }

    private static boolean isObject(String json) {
        try {
            return JsonParser.parseString(json).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean currentVersion(String config) {
        JsonElement version = JsonParser.parseString(config).getAsJsonObject().get("version");
        return version != null && !version.isJsonNull()
                && Accounts.compareVersions(version.getAsString(), RULE_VERSION) >= 0;
    }

    private static int intOr(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The order socket: a WebSocket server on 127.0.0.1 (TLS, the server's certificate) that speaks
     * the part of the Pusher protocol the app uses: connection_established, subscribe and
     * unsubscribe of public channels, ping and pong, and channel events. One runs per process; a
     * new state (a reset) closes the connections of the old one. It holds no lock of its own while
     * calling the connections (they take their own).
     */
    private static final class OrderSocket extends WebSocketServer {
        /** A connection: the state it was opened under and the channels it subscribed to. */
        private static final class Listener {
            final Grapper state;
            final Set<String> channels = ConcurrentHashMap.newKeySet();

            Listener(Grapper state) {
                this.state = state;
            }
        }

        private final CountDownLatch started = new CountDownLatch(1);
        private volatile Grapper state;
        private final AtomicInteger nextSocketId = new AtomicInteger(1);

        private OrderSocket() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        static OrderSocket open() {
            try {
                OrderSocket socket = new OrderSocket();
                socket.setReuseAddr(true);
                // TLS 1.2: Java-WebSocket 1.5.3's server sometimes stalls in a TLS 1.3 handshake.
                SSLParameters tls = new SSLParameters();
                tls.setProtocols(new String[] {"TLSv1.2"});
                socket.setWebSocketFactory(new SSLParametersWebSocketServerFactory(StubServer.sslContext(), tls));
                socket.start();
                if (!socket.started.await(10, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("order socket did not start");
                }
                return socket;
            } catch (Exception e) {
                throw new IllegalStateException("order socket did not start", e);
            }
        }

        void attach(Grapper state) {
            this.state = state;
            for (WebSocket conn : getConnections()) {
                // 4000-4099: the client does not reconnect.
                conn.close(4000, "server reset");
            }
        }

        /** Sends the event to each connection opened under the given state that subscribed to the channel. */
        void push(Grapper from, String channel, String event, String data) {
            for (WebSocket conn : getConnections()) {
                Listener listener = conn.getAttachment();
                if (listener != null && listener.state == from && listener.channels.contains(channel)) {
                    conn.send(message(event, channel, data));
                }
            }
        }

        int listeners(Grapper from, String channel) {
            int count = 0;
            for (WebSocket conn : getConnections()) {
                Listener listener = conn.getAttachment();
                if (listener != null && listener.state == from && listener.channels.contains(channel)) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            if (!handshake.getResourceDescriptor().startsWith("/app/")) {
                conn.close(4005, "Path not found");
                return;
            }
            conn.setAttachment(new Listener(state));
            JsonObject data = new JsonObject();
            data.addProperty("socket_id", nextSocketId.getAndIncrement() + "." + (int) (Math.random() * 1_000_000));
            data.addProperty("activity_timeout", 120);
            conn.send(message("pusher:connection_established", null, data.toString()));
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            String event = message.get("event").getAsString();
            JsonElement data = message.get("data");
            JsonObject fields = data != null && data.isJsonObject() ? data.getAsJsonObject()
                    : data != null && data.isJsonPrimitive() ? parseObject(data.getAsString()) : new JsonObject();
            Set<String> channels = ((Listener) conn.getAttachment()).channels;
            switch (event) {
                case "pusher:ping":
                    conn.send(message("pusher:pong", null, "{}"));
                    break;
                case "pusher:subscribe": {
                    String channel = fields.get("channel").getAsString();
                    if (channel.startsWith("private-") || channel.startsWith("presence-")) {
                        JsonObject error = new JsonObject();
                        error.addProperty("message", "No authorization for " + channel);
                        error.addProperty("code", 4009);
                        conn.send(message("pusher:error", null, error.toString()));
                        break;
                    }
                    channels.add(channel);
                    conn.send(message("pusher_internal:subscription_succeeded", channel, "{}"));
                    break;
                }
                case "pusher:unsubscribe":
                    channels.remove(fields.get("channel").getAsString());
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.out.println("[stub-server] order socket: " + ex);
        }

        private static JsonObject parseObject(String text) {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }

        /** A Pusher frame: the event's data travels as a JSON string. */
        private static String message(String event, String channel, String data) {
            JsonObject frame = new JsonObject();
            frame.addProperty("event", event);
            if (channel != null) {
                frame.addProperty("channel", channel);
            }
            frame.addProperty("data", data);
            return frame.toString();
        }
    }
}
