// Stand-in server (see StubServer): passengers' orders, drivers' itineraries, the order flow,
// chat with the passenger and transfers of orders between drivers.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Passenger orders (created by passengers, see {@link #createPassengerOrder}) wait until a driver
 * takes them, either onto one of the driver's itineraries (a driver order published with a route,
 * a time and seats) or on its own (a driver order is then made for it). Several drivers taking the
 * same order within {@link #pkWindowMs} compete: the first one wins when the window closes. A
 * taken order goes DRIVER_ORDER_RECEIVING → DRV_CALL_FOR → WAITING_PAX_GET_ON → ORDER_UNDERWAY →
 * FINISH, one step per request of its driver; the driver order follows (RECEIVED, INPROGRESS,
 * FINISH_PAID). Before the passenger boards, the driver (or a franchisee or dispatcher, from the
 * transfer hall) may hand the order to another driver. Orders taken and finished count in the
 * driver's stats and wallet (see {@link Me}).
 */
public final class Orders {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Departure times the lists only show. */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    // passenger order statuses
    public static final String WAITING = "WAITING_DRIVER_ORDER_RECEIVING";
    public static final String RECEIVING = "DRIVER_ORDER_RECEIVING";
    public static final String CALL_FOR = "DRV_CALL_FOR";
    public static final String WAITING_PAX = "WAITING_PAX_GET_ON";
    public static final String UNDERWAY = "ORDER_UNDERWAY";
    public static final String FINISH = "FINISH";
    public static final String PAX_CANCEL = "PAX_CANCEL";
    public static final String DRIVER_CANCEL = "DRIVER_CANCEL";

    /** The steps a driver takes an order through, in order. */
    static final List<String> FLOW = List.of(RECEIVING, CALL_FOR, WAITING_PAX, UNDERWAY, FINISH);
    /** Statuses in which an order can still be handed to another driver. */
    static final Set<String> TRANSFERABLE = Set.of(RECEIVING, CALL_FOR, WAITING_PAX);
    static final Set<String> ACTIVE = Set.of(RECEIVING, CALL_FOR, WAITING_PAX, UNDERWAY);

    // driver order statuses
    public static final String UNRECEIVED = "UNRECEIVED";
    public static final String RECEIVED = "RECEIVED";
    public static final String INPROGRESS = "INPROGRESS";
    public static final String FINISH_PAID = "FINISH_PAID";
    public static final String CANCEL = "CANCEL";

    static final int ROLE_FRANCHISEE = 3;
    static final int ROLE_DISPATCHER = 4;
    /** Seats of a driver order made for an order taken without an itinerary. */
    static final int CAR_SEATS = 4;

    /** A passenger's order. */
    public static final class PaxOrder {
        public final String paxOrderId;
        public final String paxOrderNumber;
        public String paxUserName = "";
        public String paxMobile;
        public String startCityName;
        public String startAddress;
        public double startLat;
        public double startLng;
        public String endCityName;
        public String endAddress;
        public double endLat;
        public double endLng;
        public LocalDateTime departure;
        /** Minutes the passenger accepts before or after the departure time. */
        public int departureOffset = 30;
        public int adultCount = 1;
        public int childrenCount;
        public int babyCount;
        /** 0 a shared ride, 1 an exclusive one. */
        public int isShared;
        public String drvRate = "100.0";
        public String thanksFee = "0";
        public String orderMark = "";
        /** 1 paid. */
        public int paymentStatus = 1;
        /** Whether the driver must check the passenger's mobile tail before the trip starts. */
        public boolean verifyPaxMobile = true;
        public int paxMobileVerifyTimes;
        boolean paxMobileVerified;
        public String status = WAITING;
        public String drvOrderId = "";
        public String drvUserInfoId = "";
        public String reason = "";
        String cancelTime = "";
        String receiveOrderTime = "";
        String finishTime = "";
        String tollFeeId = "";
        String tollFee = "";
        final LocalDateTime created = LocalDateTime.now();
        /** Drivers who held the order and handed it on. */
        final Set<String> formerDrivers = new HashSet<>();
        final List<Message> messages = new ArrayList<>();
        /** Drivers who asked to take the order while it waits, in order of asking. */
        final List<Claim> claims = new ArrayList<>();
        long pkEndsAt;

        PaxOrder(String id, String number) {
            this.paxOrderId = id;
            this.paxOrderNumber = number;
        }

        int passengers() {
            return adultCount + childrenCount + babyCount;
        }

        /** The highway fee the driver entered, or "". */
        public String tollFeeText() {
            return tollFee;
        }
    }

    /** A driver's itinerary (driver order). */
    public static final class DrvOrder {
        public final String drvOrderId;
        public final String drvOrderNumber;
        public final String drvUserInfoId;
        public String startCityName;
        public String startAddress;
        public String startDetailAddress;
        public double startLat;
        public double startLng;
        public String endCityName;
        public String endAddress;
        public String endDetailAddress;
        public double endLat;
        public double endLng;
        public LocalDateTime departure;
        public int departureOffset = 15;
        public int maxCount;
        public String status = UNRECEIVED;
        final LocalDateTime created = LocalDateTime.now();

        DrvOrder(String id, String number, String driver) {
            this.drvOrderId = id;
            this.drvOrderNumber = number;
            this.drvUserInfoId = driver;
        }
    }

    static final class Claim {
        final String drvUserInfoId;
        /** The itinerary to take the order onto, or "" for none. */
        final String drvOrderId;

        Claim(String drvUserInfoId, String drvOrderId) {
            this.drvUserInfoId = drvUserInfoId;
            this.drvOrderId = drvOrderId;
        }
    }

    static final class Message {
        final String id;
        final String roleType;
        final String userId;
        final String userName;
        final int messageType;
        final String content;
        String address = "";
        String addressName = "";
        String latitude = "";
        String longitude = "";
        String url = "";
        boolean read;
        final String time = LocalDateTime.now().format(TIME);

        Message(String id, String roleType, String userId, String userName, int messageType, String content) {
            this.id = id;
            this.roleType = roleType;
            this.userId = userId;
            this.userName = userName;
            this.messageType = messageType;
            this.content = content;
        }
    }

    static final class Transfer {
        final PaxOrder order;
        final Accounts.Driver source;
        final Accounts.Driver target;
        final Accounts.Driver operator;
        final boolean fromHall;
        final String batchId;
        final LocalDateTime time = LocalDateTime.now();

        Transfer(PaxOrder order, Accounts.Driver source, Accounts.Driver target, Accounts.Driver operator,
                 boolean fromHall, String batchId) {
            this.order = order;
            this.source = source;
            this.target = target;
            this.operator = operator;
            this.fromHall = fromHall;
            this.batchId = batchId;
        }
    }

    private final StubServer server;
    private final Map<String, PaxOrder> paxOrders = new LinkedHashMap<>();
    private final Map<String, DrvOrder> drvOrders = new LinkedHashMap<>();
    private final List<Transfer> transfers = new ArrayList<>();
    /** Attachments of location messages, by message id. */
    private final Map<String, byte[]> attachments = new LinkedHashMap<>();
    private int nextId = 1;

    /** How long drivers may compete for an order after the first one asked for it. */
    public long pkWindowMs = 2000;

    Orders(StubServer server) {
        this.server = server;
        // itineraries
        server.route("POST", "/drv/biz/drv-order/insert", this::createItinerary);
        server.route("POST", "/drv/biz/drv-order/inprogress/list", this::itineraryPage);
        server.route("GET", "/drv/biz/drv-order/inprogress", this::inProgress);
        server.route("GET", "/drv/biz/drv-order/order-status/count", this::count);
        server.route("GET", "/drv/biz/drv-order/pax-match/{drvOrderId}", this::paxMatch);
        server.route("GET", "/drv/biz/drv-order/cancelOrder", this::cancelItinerary);
        server.route("POST", "/drv/biz/drv-order/received/list", this::receivedList);
        // taking an order
        server.route("GET", "/drv/biz/drv-order/obtained", r -> claim(r, r.param("drvUserOrderId")));
        // (the orders of the home tab's hall are Hall's: it answers for those)
        server.route("GET", "/drv/biz/drv-order/click/obtained",
                r -> hall().order(r.param("paxUserOrderId")) != null ? hall().obtained(r) : claim(r, ""));
        server.route("GET", "/drv/biz/drv-order/getReceivedStatus/{paxUserOrderId}",
                r -> hall().order(r.path("paxUserOrderId")) != null ? hall().receivedStatus(r) : receivedStatus(r));
        server.route("GET", "/order/driver/paxOrder/drvOrderInfo", this::drvOrderInfo);
        // the order flow
        server.route("GET", "/drv/biz/pax-order/info", this::paxOrderInfo);
        server.route("GET", "/drv/biz/drv-order/refreshOrder", this::refreshOrder);
        server.route("POST", "/drv/biz/pax-order/paxMobile/verification", this::verification);
        server.route("GET", "/drv/biz/drv-order/insert/highway/fee", this::addFee);
        server.route("GET", "/drv/biz/drv-order/modify/highway/fee", this::modifyFee);
        server.route("GET", "/drv/biz/drv-order/cancel/pax/order", this::cancelPaxOrder);
        server.route("POST", "/drv/biz/pax-order/history", this::history);
        // chat
        server.route("GET", "/drv/biz/drv-order-conversation/all", this::chatList);
        server.route("POST", "/drv/biz/drv-order-conversation/insert", this::chatInsert);
        server.route("POST", "/drv/biz/drv-order-conversation/save/message", this::chatSave);
        server.route("GET", "/chat/attachments/{messageId}.jpg", this::chatAttachment);
        // transfers
        server.route("GET", "/drv/biz/drv-order/getDrvUserInfoByMobile", r -> searchDrivers(r));
        server.route("GET", "/drv/drv-coupon/transfer-card-recipients", r -> searchDrivers(r));
        server.route("GET", "/drv/biz/drv-order/getDrvOrderStatus", this::transferCheck);
        server.route("POST", "/drv/biz/drv-order/confirmTransferOrderInfo", this::transferInfo);
        server.route("POST", "/drv/biz/drv-order/transferOrder", this::transfer);
        server.route("POST", "/drv/biz/drv-order/getDrvTransferRecordList", this::transferRecords);
        server.route("POST", "/drv/biz/drv-order/getTransferOrderPage", this::transferHall);
        // the itinerary detail: itinerary ids start with "D", which keeps the other paths free
        server.route("GET", "/drv/biz/drv-order/D{orderId}", this::itineraryDetail);
    }

    // ---- for the tests and the start command: what passengers do ----

    /**
     * A passenger orders a ride from one place to another, leaving at the given time; the order
     * waits for a driver. Its other terms (seats, shared or not, fee, payment) can be set on the
     * returned order before a driver sees it.
     */
    public synchronized PaxOrder createPassengerOrder(String paxMobile,
                                                      String startCity, String startAddress, double startLat, double startLng,
                                                      String endCity, String endAddress, double endLat, double endLng,
                                                      LocalDateTime departure) {
        int n = nextId++;
        PaxOrder order = new PaxOrder("P" + (10000 + n), "PX" + (2000000 + n));
        order.paxMobile = paxMobile;
        order.paxUserName = "乘客" + paxMobile.substring(paxMobile.length() - 4);
        order.startCityName = startCity;
        order.startAddress = startAddress;
        order.startLat = startLat;
        order.startLng = startLng;
        order.endCityName = endCity;
        order.endAddress = endAddress;
        order.endLat = endLat;
        order.endLng = endLng;
        order.departure = departure;
        paxOrders.put(order.paxOrderId, order);
        return order;
    }

    /** The passenger cancels the order. */
    public synchronized void cancelByPassenger(String paxOrderId, String reason) {
        PaxOrder order = paxOrders.get(paxOrderId);
        order.status = PAX_CANCEL;
        order.reason = reason;
        order.cancelTime = LocalDateTime.now().format(TIME);
        settle(order.drvOrderId);
    }

    /** The passenger writes to the driver of the order. */
    public synchronized void passengerSays(String paxOrderId, String text) {
        PaxOrder order = paxOrders.get(paxOrderId);
        order.messages.add(new Message("M" + nextId++, "PAX", order.paxMobile, order.paxUserName, 0, text));
    }

    /** Another driver asks to take a waiting order, as the app does (for tests of competition). */
    public synchronized String claimAs(Accounts.Driver driver, String paxOrderId) {
        return claim(driver, paxOrderId, "");
    }

    // ---- for the order-grab service ----

    /**
     * A passenger order that the driver grabbed over the order-grab socket (see {@link Grapper}),
     * in the fields the socket pushed: it is the driver's at once, on an itinerary of its own, as an
     * order taken here without one. Answers the itinerary's id.
     */
    synchronized String grabbed(Accounts.Driver driver, Map<String, Object> fields) {
        JsonObject o = StubServer.GSON.toJsonTree(fields).getAsJsonObject();
        PaxOrder p = new PaxOrder(string(o, "paxOrderId"), string(o, "paxOrderNumber"));
        p.paxMobile = string(o, "paxMobile");
        p.paxUserName = string(o, "paxUserName");
        p.startCityName = string(o, "startCityName");
        p.startAddress = string(o, "startAddress");
        p.startLat = number(o, "startLocationX");
        p.startLng = number(o, "startLocationY");
        p.endCityName = string(o, "endCityName");
        p.endAddress = string(o, "endAddress");
        p.endLat = number(o, "endLocationX");
        p.endLng = number(o, "endLocationY");
        String departure = string(o, "startDepartureTime");
        p.departure = departure.isEmpty() ? LocalDateTime.now() : LocalDateTime.parse(departure, TIME);
        p.adultCount = (int) number(o, "adultCount");
        p.childrenCount = (int) number(o, "childrenCount");
        p.babyCount = (int) number(o, "babyCount");
        p.isShared = (int) number(o, "isShared");
        paxOrders.put(p.paxOrderId, p);
        DrvOrder d = drvOrderFor(driver, p);
        assign(p, d);
        return d.drvOrderId;
    }

    public synchronized PaxOrder paxOrder(String paxOrderId) {
        return paxOrders.get(paxOrderId);
    }

    public synchronized DrvOrder drvOrder(String drvOrderId) {
        return drvOrders.get(drvOrderId);
    }

    /** The driver's itineraries, oldest first. */
    public synchronized List<DrvOrder> itinerariesOf(Accounts.Driver driver) {
        return drvOrders.values().stream().filter(d -> d.drvUserInfoId.equals(driver.drvUserInfoId))
                .collect(Collectors.toList());
    }

    /** The messages of an order, as "PAX: text" / "DRV: text" lines, oldest first. */
    public synchronized List<String> chat(String paxOrderId) {
        return paxOrders.get(paxOrderId).messages.stream()
                .map(m -> m.roleType + ": " + (m.messageType == 2 ? m.addressName : m.content))
                .collect(Collectors.toList());
    }

    // ---- itineraries ----

    private synchronized Reply createItinerary(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        String time = r.field("startDepartureTime");
        String maxCount = r.field("maxCount");
        if (time == null || maxCount == null || r.field("startCityName") == null || r.field("endCityName") == null) {
            return Reply.apiFail("行程信息不完整");
        }
        int seats = (int) Double.parseDouble(maxCount);
        if (seats < 1) {
            return Reply.apiFail("请选择座位数");
        }
        LocalDateTime departure = LocalDateTime.parse(time, TIME);
        if (departure.isBefore(LocalDateTime.now().minusMinutes(1))) {
            return Reply.apiFail("出发时间不能早于当前时间");
        }
        DrvOrder d = newDrvOrder(driver);
        d.startCityName = r.field("startCityName");
        d.startAddress = orEmpty(r.field("startAddress"));
        d.startDetailAddress = orEmpty(r.field("startDetailAddress"));
        d.startLat = Double.parseDouble(r.field("startLocationX"));
        d.startLng = Double.parseDouble(r.field("startLocationY"));
        d.endCityName = r.field("endCityName");
        d.endAddress = orEmpty(r.field("endAddress"));
        d.endDetailAddress = orEmpty(r.field("endDetailAddress"));
        d.endLat = Double.parseDouble(r.field("endLocationX"));
        d.endLng = Double.parseDouble(r.field("endLocationY"));
        d.departure = departure;
        String offset = r.field("startDepartureTimeOffset");
        if (offset != null) {
            d.departureOffset = (int) Double.parseDouble(offset);
        }
        d.maxCount = seats;
        return Reply.api(drvBean(d));
    }

    /** The driver's itineraries in the asked statuses, a page at a time. */
    private synchronized Reply itineraryPage(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        Set<String> statuses = stringSet(r.json(), "orderStatusArray");
        List<Map<String, Object>> all = drvOrders.values().stream()
                .filter(d -> d.drvUserInfoId.equals(driver.drvUserInfoId) && statuses.contains(d.status))
                .sorted(Comparator.comparing((DrvOrder d) -> d.departure))
                .map(this::drvBean)
                .collect(Collectors.toList());
        int pageIndex = intParam(r, "pageIndex", 1);
        int pageSize = intParam(r, "pageSize", 10);
        List<Map<String, Object>> records = page(all, pageIndex, pageSize);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("current", pageIndex);
        bean.put("pages", (all.size() + pageSize - 1) / pageSize);
        bean.put("size", pageSize);
        bean.put("total", all.size());
        bean.put("records", records);
        return Reply.api(bean);
    }

    private synchronized Reply inProgress(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        for (DrvOrder d : drvOrders.values()) {
            if (d.drvUserInfoId.equals(driver.drvUserInfoId) && INPROGRESS.equals(d.status)) {
                return Reply.api(drvBean(d));
            }
        }
        return Reply.api(null);
    }

    /**
     * The badge of the itinerary tab: passenger orders under way and waiting to leave, and the
     * driver's itineraries no passenger has joined yet.
     */
    private synchronized Reply count(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("INPROGRESS", driverPaxOrders(driver, INPROGRESS).size());
        bean.put("RECEIVED", driverPaxOrders(driver, RECEIVED).size());
        bean.put("UNRECEIVED", drvOrders.values().stream()
                .filter(d -> d.drvUserInfoId.equals(driver.drvUserInfoId) && UNRECEIVED.equals(d.status)).count());
        return Reply.api(bean);
    }

    /** The itinerary with its passenger orders (as a JSON text, the form the order card reads). */
    private synchronized Reply itineraryDetail(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        DrvOrder d = drvOrders.get("D" + r.path("orderId"));
        if (d == null || !d.drvUserInfoId.equals(driver.drvUserInfoId)) {
            return Reply.apiFail("行程不存在");
        }
        Map<String, Object> bean = drvBean(d);
        List<Map<String, Object>> pax = paxOrders.values().stream()
                .filter(p -> d.drvOrderId.equals(p.drvOrderId) && !CANCELLED(p))
                .map(this::paxBean)
                .collect(Collectors.toList());
        bean.put("paxOrderList", pax.isEmpty() ? "" : StubServer.GSON.toJson(pax));
        return Reply.api(bean);
    }

    /**
     * Waiting passenger orders on the itinerary's way: same start and end city, departure windows
     * that overlap, and no more passengers than the seats left.
     */
    private synchronized Reply paxMatch(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        DrvOrder d = drvOrders.get(r.path("drvOrderId"));
        if (d == null || !d.drvUserInfoId.equals(driver.drvUserInfoId)) {
            return Reply.apiFail("行程不存在");
        }
        int seatsLeft = seatsLeft(d);
        List<Map<String, Object>> list = paxOrders.values().stream()
                .filter(p -> WAITING.equals(p.status) && p.claims.isEmpty()
                        && p.startCityName.equals(d.startCityName) && p.endCityName.equals(d.endCityName)
                        && Math.abs(java.time.Duration.between(p.departure, d.departure).toMinutes())
                        <= p.departureOffset + d.departureOffset
                        && p.passengers() <= seatsLeft)
                .sorted(Comparator.comparing((PaxOrder p) -> p.departure))
                .map(this::paxBean)
                .collect(Collectors.toList());
        return Reply.api(list);
    }

    /**
     * The driver cancels an itinerary before any passenger of it is on board; its passenger orders
     * are cancelled by the driver.
     */
    private synchronized Reply cancelItinerary(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        DrvOrder d = drvOrders.get(r.param("drvOrderId"));
        if (d == null || !d.drvUserInfoId.equals(driver.drvUserInfoId)) {
            return Reply.apiFail("行程不存在");
        }
        if (!UNRECEIVED.equals(d.status) && !RECEIVED.equals(d.status)) {
            return Reply.apiFail("行程已开始，不能取消");
        }
        for (PaxOrder p : paxOrders.values()) {
            if (d.drvOrderId.equals(p.drvOrderId) && ACTIVE.contains(p.status)) {
                p.status = DRIVER_CANCEL;
                p.reason = "司机取消行程";
                p.cancelTime = LocalDateTime.now().format(TIME);
            }
        }
        d.status = CANCEL;
        return Reply.api("ok");
    }

    /** Passenger orders of the driver whose itinerary is under way (INPROGRESS) or waiting (RECEIVED). */
    private synchronized Reply receivedList(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        Set<String> statuses = stringSet(r.json(), "orderStatusArray");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String status : statuses) {
            for (PaxOrder p : driverPaxOrders(driver, status)) {
                list.add(snakeBean(p, driver));
            }
        }
        return Reply.api(list);
    }

    // ---- taking an order ----

    private synchronized Reply claim(Request r, String drvOrderId) {
        Accounts.Driver driver = accounts().driver(r);
        String paxOrderId = r.param("paxUserOrderId");
        PaxOrder p = paxOrders.get(paxOrderId);
        if (p == null) {
            return Reply.apiFail("订单不存在");
        }
        if (driver.reviewStatus != 2) {
            return Reply.apiFail("请先完成身份核验");
        }
        String refusal = claimRefusal(driver, p, drvOrderId == null ? "" : drvOrderId);
        if (refusal != null) {
            return Reply.apiFail(refusal);
        }
        String status = claim(driver, paxOrderId, drvOrderId == null ? "" : drvOrderId);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderStatus", status);
        return Reply.api(answer);
    }

    private String claimRefusal(Accounts.Driver driver, PaxOrder p, String drvOrderId) {
        if (!WAITING.equals(p.status)) {
            return "此订单已被别的司机抢走";
        }
        for (Claim c : p.claims) {
            if (c.drvUserInfoId.equals(driver.drvUserInfoId)) {
                return "正在PK中，请稍候";
            }
        }
        return itineraryRefusal(driver.drvUserInfoId, p, drvOrderId);
    }

    /** Whether the order fits onto the driver's itinerary ("" for none: it always fits). */
    private String itineraryRefusal(String drvUserInfoId, PaxOrder p, String drvOrderId) {
        if (!drvOrderId.isEmpty()) {
            DrvOrder d = drvOrders.get(drvOrderId);
            if (d == null || !d.drvUserInfoId.equals(drvUserInfoId)) {
                return "行程不存在";
            }
            if (!UNRECEIVED.equals(d.status) && !RECEIVED.equals(d.status)) {
                return "行程已开始，不能再拼单";
            }
            if (p.passengers() > seatsLeft(d)) {
                return "乘客人数超过司机可载人数";
            }
        }
        return null;
    }

    /** Records the driver's claim; answers PK_ING while drivers may still compete. */
    private String claim(Accounts.Driver driver, String paxOrderId, String drvOrderId) {
        PaxOrder p = paxOrders.get(paxOrderId);
        if (p.claims.isEmpty()) {
            p.pkEndsAt = System.currentTimeMillis() + pkWindowMs;
        }
        p.claims.add(new Claim(driver.drvUserInfoId, drvOrderId));
        resolve(p);
        return WAITING.equals(p.status) ? "PK_ING" : p.status;
    }

    /** Once the competition window is over, the first claim still valid takes the order. */
    private void resolve(PaxOrder p) {
        if (!WAITING.equals(p.status) || p.claims.isEmpty() || System.currentTimeMillis() < p.pkEndsAt) {
            return;
        }
        for (Claim c : p.claims) {
            if (itineraryRefusal(c.drvUserInfoId, p, c.drvOrderId) != null) {
                continue;
            }
            DrvOrder d = c.drvOrderId.isEmpty() ? drvOrderFor(driverById(c.drvUserInfoId), p) : drvOrders.get(c.drvOrderId);
            assign(p, d);
            return;
        }
        p.claims.clear();
    }

    /** The outcome of the driver's claim: still competing, taken, or lost to another driver. */
    private synchronized Reply receivedStatus(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.path("paxUserOrderId"));
        if (p == null) {
            return Reply.apiFail("订单不存在");
        }
        resolve(p);
        boolean competing = WAITING.equals(p.status) && !p.claims.isEmpty();
        boolean mine = driver.drvUserInfoId.equals(p.drvUserInfoId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orderStatus", competing ? "PK_ING" : p.status);
        bean.put("loading", competing);
        bean.put("received", !competing && mine);
        bean.put("message", competing ? "正在PK中 马上就好..." : mine ? "接单成功" : "此订单已被别的司机抢走");
        bean.put("delayTime", competing ? Math.max(0, p.pkEndsAt - System.currentTimeMillis()) : 0);
        return Reply.api(bean);
    }

    /** The driver order that holds the passenger order (sign-in service form). */
    private synchronized Reply drvOrderInfo(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.param("pax_order_id"));
        if (p == null || !driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.loginFail(400, "订单不存在");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("drvOrderId", p.drvOrderId);
        bean.put("orderStatus", drvOrders.get(p.drvOrderId).status);
        return Reply.login(bean);
    }

    // ---- the order flow ----

    private synchronized Reply paxOrderInfo(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.param("paxOrderId"));
        if (p == null) {
            return Reply.apiFail("订单不存在");
        }
        resolve(p);
        String refusal = viewRefusal(driver, p);
        if (refusal != null) {
            return Reply.apiFail(refusal);
        }
        Map<String, Object> bean = paxBean(p);
        bean.put("unReadCount", driver.drvUserInfoId.equals(p.drvUserInfoId)
                ? p.messages.stream().filter(m -> "PAX".equals(m.roleType) && !m.read).count() : 0);
        return Reply.api(bean);
    }

    /** Who may see an order: anyone while it waits, its driver, a franchisee or dispatcher. */
    private String viewRefusal(Accounts.Driver driver, PaxOrder p) {
        if (WAITING.equals(p.status) || driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return null;
        }
        if (p.formerDrivers.contains(driver.drvUserInfoId)) {
            return "此订单已转给其他司机";
        }
        if (driver.franchiseeRole == ROLE_FRANCHISEE || driver.franchiseeRole == ROLE_DISPATCHER) {
            return null;
        }
        return "无权查看此订单";
    }

    /**
     * The driver takes the order one step on (subStatus must be the next step). The trip starts
     * only when the passenger has paid; the passenger gets on only after the mobile tail check.
     */
    private synchronized Reply refreshOrder(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.param("paxOrderId"));
        if (p == null || !driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.apiFail(p != null && p.formerDrivers.contains(driver.drvUserInfoId) ? "此订单已转给其他司机" : "订单不存在");
        }
        int at = FLOW.indexOf(p.status);
        String next = r.param("subStatus");
        if (at < 0 || at == FLOW.size() - 1 || !FLOW.get(at + 1).equals(next)) {
            return Reply.apiFail("订单状态已变化，请刷新");
        }
        if (CALL_FOR.equals(next) && p.paymentStatus != 1) {
            return Reply.apiFail("乘客未支付，不能出发");
        }
        if (UNDERWAY.equals(next) && p.verifyPaxMobile && !p.paxMobileVerified) {
            return Reply.apiFail("请先核验乘客手机尾号");
        }
        p.status = next;
        if (FINISH.equals(next)) {
            p.finishTime = LocalDateTime.now().format(TIME);
            me().orderFinished(p.drvUserInfoId, p.paxOrderId, new BigDecimal(cents(p)).movePointLeft(2),
                    System.currentTimeMillis());
        }
        settle(p.drvOrderId);
        return Reply.api("ok");
    }

    /** The driver enters the last four digits of the passenger's mobile. */
    private synchronized Reply verification(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.field("paxOrderId"));
        if (p == null || !driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.apiFail("订单不存在");
        }
        if (p.paxMobileVerifyTimes >= 3) {
            return Reply.apiFail("已连续3次输入错误");
        }
        String tail = orEmpty(r.field("paxMobile"));
        boolean right = p.paxMobile.endsWith(tail) && tail.length() == 4;
        if (right) {
            p.paxMobileVerified = true;
        } else {
            p.paxMobileVerifyTimes++;
        }
        Map<String, Object> bean = paxBean(p);
        bean.put("result", right);
        return Reply.api(bean);
    }

    private synchronized Reply addFee(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.param("paxOrderId"));
        if (p == null || !driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.apiFail("订单不存在");
        }
        String refusal = feeRefusal(p, r.param("fee"));
        if (refusal != null) {
            return Reply.apiFail(refusal);
        }
        if (!p.tollFeeId.isEmpty()) {
            return Reply.apiFail("高速费已填写，请修改");
        }
        p.tollFeeId = "T" + nextId++;
        p.tollFee = money(r.param("fee"));
        return Reply.api("ok");
    }

    private synchronized Reply modifyFee(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        String tollFeeId = r.param("tollFeeId");
        for (PaxOrder p : paxOrders.values()) {
            if (!p.tollFeeId.isEmpty() && p.tollFeeId.equals(tollFeeId) && driver.drvUserInfoId.equals(p.drvUserInfoId)) {
                String refusal = feeRefusal(p, r.param("fee"));
                if (refusal != null) {
                    return Reply.apiFail(refusal);
                }
                p.tollFee = money(r.param("fee"));
                return Reply.api("ok");
            }
        }
        return Reply.apiFail("高速费不存在");
    }

    private static String feeRefusal(PaxOrder p, String fee) {
        if (!ACTIVE.contains(p.status) || UNDERWAY.equals(p.status)) {
            return "当前状态不能填写高速费";
        }
        double value;
        try {
            value = Double.parseDouble(fee);
        } catch (RuntimeException e) {
            return "请输入高速费";
        }
        return value < 1 || value > 99999.99 ? "高速费须在1到99999.99元之间" : null;
    }

    /** The driver cancels one passenger order, with a reason, before the passenger is on board. */
    private synchronized Reply cancelPaxOrder(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.param("paxOrderId"));
        if (p == null || !driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.apiFail("订单不存在");
        }
        String reason = r.param("reason");
        if (reason == null || reason.isEmpty()) {
            return Reply.apiFail("请选择取消原因");
        }
        if (!TRANSFERABLE.contains(p.status)) {
            return Reply.apiFail(UNDERWAY.equals(p.status) ? "乘客已上车，不能取消" : "订单已结束");
        }
        p.status = DRIVER_CANCEL;
        p.reason = reason;
        p.cancelTime = LocalDateTime.now().format(TIME);
        settle(p.drvOrderId);
        return Reply.api("ok");
    }

    /** The driver's past orders (finished or cancelled), newest first, a page at a time. */
    private synchronized Reply history(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        List<Map<String, Object>> all = paxOrders.values().stream()
                .filter(p -> driver.drvUserInfoId.equals(p.drvUserInfoId) && (FINISH.equals(p.status) || CANCELLED(p)))
                .sorted(Comparator.comparing((PaxOrder p) -> p.departure).reversed())
                .map(p -> {
                    Map<String, Object> bean = paxBean(p);
                    bean.put("drvTotalAmount", FINISH.equals(p.status) ? cents(p) : "0");
                    return bean;
                })
                .collect(Collectors.toList());
        return Reply.api(page(all, intParam(r, "pageIndex", 1), intParam(r, "pageSize", 10)));
    }

    // ---- chat ----

    private synchronized Reply chatList(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.param("paxOrderId"));
        if (p == null || !driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.apiFail("订单不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message m : p.messages) {
            if ("PAX".equals(m.roleType)) {
                m.read = true;
            }
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("drvOrderConversationId", m.id);
            bean.put("content", m.content);
            bean.put("createDateTime", m.time);
            bean.put("modifyDateTime", m.time);
            bean.put("createUserId", m.userId);
            bean.put("modifyUserId", m.userId);
            bean.put("drvOrderId", p.drvOrderId);
            bean.put("orderRelationId", p.paxOrderId);
            bean.put("paxOrderId", p.paxOrderId);
            bean.put("recordState", 1);
            bean.put("roleType", m.roleType);
            bean.put("userId", m.userId);
            bean.put("userName", m.userName);
            bean.put("url", m.url);
            bean.put("address", m.address);
            bean.put("addressName", m.addressName);
            bean.put("longitude", m.longitude);
            bean.put("latitude", m.latitude);
            bean.put("messageType", m.messageType);
            list.add(bean);
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("pageIndex", 1);
        bean.put("pageSize", list.size());
        bean.put("paxOrder", paxBean(p));
        bean.put("drvOrderConversations", list);
        return Reply.api(bean);
    }

    private synchronized Reply chatInsert(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        return say(driver, r.field("paxOrderId"), 0, r.field("content"), null, null);
    }

    /** Multipart: a "message" part (JSON) and, for a location, an "attachment" image. */
    private synchronized Reply chatSave(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        Multipart form = r.multipart();
        String text = form.fields.get("message");
        if (text == null) {
            return Reply.apiFail("消息不能为空");
        }
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        int type = message.has("messageType") ? message.get("messageType").getAsInt() : 0;
        return say(driver, string(message, "paxOrderId"), type, string(message, "content"), message,
                form.files.get("attachment"));
    }

    private Reply say(Accounts.Driver driver, String paxOrderId, int type, String content, JsonObject location,
                      Multipart.Part attachment) {
        PaxOrder p = paxOrderId == null ? null : paxOrders.get(paxOrderId);
        if (p == null || !driver.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.apiFail("订单不存在");
        }
        if (!ACTIVE.contains(p.status)) {
            return Reply.apiFail("订单已结束，不能发送消息");
        }
        Message m = new Message("M" + nextId++, "DRV", driver.drvUserInfoId,
                driver.drvUserName == null ? "" : driver.drvUserName, type, orEmpty(content));
        if (type == 2) {
            if (attachment == null || attachment.data.length == 0) {
                return Reply.apiFail("请上传位置图片");
            }
            m.address = string(location, "address");
            m.addressName = string(location, "addressName");
            m.latitude = string(location, "latitude");
            m.longitude = string(location, "longitude");
            m.url = server.baseUrl() + "chat/attachments/" + m.id + ".jpg";
            attachments.put(m.id, attachment.data);
        } else if (m.content.trim().isEmpty()) {
            return Reply.apiFail("消息内容不能为空");
        }
        p.messages.add(m);
        return Reply.api(true);
    }

    /** The picture of a location message, as it was sent. */
    private synchronized Reply chatAttachment(Request r) {
        byte[] picture = attachments.get(r.path("messageId"));
        return picture == null ? Reply.httpError(404, "图片不存在") : Reply.file(picture);
    }

    // ---- transfers ----

    /** Drivers whose mobile contains the digits typed, other than the one asking. */
    private synchronized Reply searchDrivers(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        String mobile = orEmpty(r.param("mobile"));
        if (mobile.length() < 3) {
            return Reply.apiFail("请至少输入3位手机号");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Accounts.Driver d : accounts().drivers()) {
            if (d != driver && d.mobile.contains(mobile)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("drvUserInfoId", d.drvUserInfoId);
                bean.put("drvUserName", d.drvUserName == null ? "" : d.drvUserName);
                bean.put("mobile", d.mobile);
                bean.put("drvSource", 0);
                list.add(bean);
            }
        }
        return Reply.api(list);
    }

    /** Whether the order may be handed on now (true), else the reason with code "100". */
    private synchronized Reply transferCheck(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.param("paxOrderId"));
        if (p == null) {
            return Reply.apiFail("订单不存在");
        }
        String refusal = transferRefusal(driver, p);
        return refusal == null ? Reply.api(true) : Reply.apiFail("100", refusal);
    }

    private static String transferRefusal(Accounts.Driver driver, PaxOrder p) {
        boolean hall = driver.franchiseeRole == ROLE_FRANCHISEE || driver.franchiseeRole == ROLE_DISPATCHER;
        if (!driver.drvUserInfoId.equals(p.drvUserInfoId) && !hall) {
            return p.formerDrivers.contains(driver.drvUserInfoId) ? "此订单已转给其他司机" : "无权转出此订单";
        }
        if (UNDERWAY.equals(p.status)) {
            return "乘客已上车，不能转单";
        }
        if (!TRANSFERABLE.contains(p.status)) {
            return "订单已结束，不能转单";
        }
        return null;
    }

    /** How many orders the chosen driver already has on the order's departure day. */
    private synchronized Reply transferInfo(Request r) {
        accounts().driver(r);
        PaxOrder p = paxOrders.get(r.field("paxOrderId"));
        Accounts.Driver target = driverById(orEmpty(r.field("targetDrvUserId")));
        if (p == null || target == null) {
            return Reply.apiFail("订单或司机不存在");
        }
        LocalDate day = p.departure.toLocalDate();
        long count = paxOrders.values().stream()
                .filter(o -> target.drvUserInfoId.equals(o.drvUserInfoId) && ACTIVE.contains(o.status)
                        && o.departure.toLocalDate().equals(day))
                .count();
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("paxOrderId", p.paxOrderId);
        bean.put("count", count);
        bean.put("departureDateDisplay", dayDisplay(day));
        return Reply.api(bean);
    }

    /**
     * Hands the order to the chosen driver: it leaves its itinerary and goes onto a new one of
     * the target driver, who starts again from "received". trigger true: from the driver's own
     * list; false: from the transfer hall.
     */
    private synchronized Reply transfer(Request r) {
        Accounts.Driver operator = accounts().driver(r);
        PaxOrder p = paxOrders.get(r.field("paxOrderId"));
        if (p == null) {
            return Reply.apiFail("100", "订单不存在");
        }
        String refusal = transferRefusal(operator, p);
        if (refusal != null) {
            return Reply.apiFail("100", refusal);
        }
        Accounts.Driver target = driverById(orEmpty(r.field("targetDrvUserId")));
        if (target == null) {
            return Reply.apiFail("100", "司机不存在");
        }
        if (target.drvUserInfoId.equals(p.drvUserInfoId)) {
            return Reply.apiFail("100", "不能转给订单当前的司机");
        }
        if (target.reviewStatus != 2) {
            return Reply.apiFail("102", "该帐号未完成半身照核验");
        }
        Accounts.Driver source = driverById(p.drvUserInfoId);
        String oldDrvOrder = p.drvOrderId;
        p.formerDrivers.add(p.drvUserInfoId);
        p.formerDrivers.remove(target.drvUserInfoId);
        p.status = WAITING;
        assign(p, drvOrderFor(target, p));
        p.paxMobileVerified = false;
        p.paxMobileVerifyTimes = 0;
        settle(oldDrvOrder);
        transfers.add(new Transfer(p, source, target, operator, !"true".equals(r.field("trigger")),
                orEmpty(r.field("batchId"))));
        return Reply.api("转单成功");
    }

    /** Transfers the driver took part in (as source, target or operator), newest first. */
    private synchronized Reply transferRecords(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = transfers.size() - 1; i >= 0; i--) {
            Transfer t = transfers.get(i);
            if (t.source == driver || t.target == driver || t.operator == driver) {
                PaxOrder p = t.order;
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("sourceDrvName", name(t.source));
                bean.put("sourceDrvMobile", t.source.mobile);
                bean.put("targetDrvName", name(t.target));
                bean.put("targetDrvMobile", t.target.mobile);
                bean.put("startDepartureTime", p.departure.format(SHOWN));
                bean.put("orderStatus", statusName(p.status));
                bean.put("drvRate", Double.parseDouble(p.drvRate));
                bean.put("startCityName", p.startCityName);
                bean.put("startDetailAddress", p.startAddress);
                bean.put("endCityName", p.endCityName);
                bean.put("endDetailAddress", p.endAddress);
                bean.put("orderTypeLabel", p.isShared == 0 ? "拼车" : "独享");
                bean.put("paymentStatus", String.valueOf(p.paymentStatus));
                bean.put("orderMark", p.orderMark);
                bean.put("drvSource", t.fromHall ? "转单大厅" : "司机转单");
                bean.put("operatorMobile", t.operator.mobile);
                bean.put("isShared", p.isShared);
                bean.put("paxNumber", p.passengers());
                bean.put("payStatus", p.paymentStatus);
                all.add(bean);
            }
        }
        return Reply.api(page(all, intParam(r, "pageIndex", 1), intParam(r, "pageSize", 10)));
    }

    /**
     * The transfer hall, for franchisees and dispatchers: orders of all drivers that can still be
     * handed on, filtered by a text (cities, addresses, driver) and an earliest departure.
     */
    private synchronized Reply transferHall(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        if (driver.franchiseeRole != ROLE_FRANCHISEE && driver.franchiseeRole != ROLE_DISPATCHER) {
            return Reply.apiFail("无权查看转单大厅");
        }
        String text = orEmpty(r.field("queryText")).trim();
        String from = orEmpty(r.field("departureTimeStart")).trim();
        LocalDateTime earliest = from.isEmpty() ? null : LocalDateTime.parse(from, TIME);
        Predicate<PaxOrder> matches = p -> {
            Accounts.Driver holder = driverById(p.drvUserInfoId);
            return text.isEmpty() || p.startCityName.contains(text) || p.startAddress.contains(text)
                    || p.endCityName.contains(text) || p.endAddress.contains(text)
                    || name(holder).contains(text) || holder.mobile.contains(text);
        };
        List<Map<String, Object>> all = paxOrders.values().stream()
                .filter(p -> TRANSFERABLE.contains(p.status) && (earliest == null || !p.departure.isBefore(earliest)))
                .filter(matches)
                .sorted(Comparator.comparing((PaxOrder p) -> p.departure))
                .map(p -> {
                    Accounts.Driver holder = driverById(p.drvUserInfoId);
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("departureTime", p.departure.format(SHOWN));
                    bean.put("driverIncome", p.drvRate);
                    bean.put("thanksFee", p.thanksFee);
                    bean.put("departureCityName", p.startCityName);
                    bean.put("startDetailAddress", p.startAddress);
                    bean.put("destinationCityName", p.endCityName);
                    bean.put("endDetailAddress", p.endAddress);
                    bean.put("startLocationX", p.startLat);
                    bean.put("startLocationY", p.startLng);
                    bean.put("endLocationX", p.endLat);
                    bean.put("endLocationY", p.endLng);
                    bean.put("orderTypeLabel", p.isShared == 0 ? "拼车" : "独享");
                    bean.put("payStatusLabel", p.paymentStatus == 1 ? "已支付" : "未支付");
                    bean.put("orderMark", p.orderMark);
                    bean.put("drvUserName", name(holder));
                    bean.put("drvMobile", holder.mobile);
                    bean.put("paxOrderId", p.paxOrderId);
                    bean.put("isShared", p.isShared);
                    bean.put("paxNumber", p.passengers());
                    bean.put("payStatus", p.paymentStatus);
                    return bean;
                })
                .collect(Collectors.toList());
        return Reply.api(page(all, intParam(r, "pageIndex", 1), intParam(r, "pageSize", 10)));
    }

    // ---- state ----

    private Accounts accounts() {
        return server.area(Accounts.class);
    }

    private Hall hall() {
        return server.area(Hall.class);
    }

    /** The drivers' wallets and stats, which count the orders taken and finished here. */
    private Me me() {
        return server.area(Me.class);
    }

    private Accounts.Driver driverById(String id) {
        for (Accounts.Driver d : accounts().drivers()) {
            if (d.drvUserInfoId.equals(id)) {
                return d;
            }
        }
        return null;
    }

    private DrvOrder newDrvOrder(Accounts.Driver driver) {
        int n = nextId++;
        DrvOrder d = new DrvOrder("D" + (10000 + n), "DX" + (3000000 + n), driver.drvUserInfoId);
        drvOrders.put(d.drvOrderId, d);
        return d;
    }

    /** A new itinerary for an order taken without one: the order's route and time, a car's seats. */
    private DrvOrder drvOrderFor(Accounts.Driver driver, PaxOrder p) {
        DrvOrder d = newDrvOrder(driver);
        d.startCityName = p.startCityName;
        d.startAddress = p.startAddress;
        d.startDetailAddress = p.startAddress;
        d.startLat = p.startLat;
        d.startLng = p.startLng;
        d.endCityName = p.endCityName;
        d.endAddress = p.endAddress;
        d.endDetailAddress = p.endAddress;
        d.endLat = p.endLat;
        d.endLng = p.endLng;
        d.departure = p.departure;
        d.maxCount = Math.max(CAR_SEATS, p.passengers());
        return d;
    }

    private void assign(PaxOrder p, DrvOrder d) {
        p.drvOrderId = d.drvOrderId;
        p.drvUserInfoId = d.drvUserInfoId;
        p.status = RECEIVING;
        p.claims.clear();
        p.receiveOrderTime = LocalDateTime.now().format(TIME);
        me().orderReceived(d.drvUserInfoId, System.currentTimeMillis());
        settle(d.drvOrderId);
    }

    /** The itinerary's status follows its passenger orders. */
    private void settle(String drvOrderId) {
        DrvOrder d = drvOrders.get(drvOrderId);
        if (d == null || CANCEL.equals(d.status)) {
            return;
        }
        boolean active = false;
        boolean started = false;
        boolean finished = false;
        for (PaxOrder p : paxOrders.values()) {
            if (!drvOrderId.equals(p.drvOrderId)) {
                continue;
            }
            active |= ACTIVE.contains(p.status);
            started |= ACTIVE.contains(p.status) && !RECEIVING.equals(p.status);
            finished |= FINISH.equals(p.status);
        }
        if (!active) {
            d.status = finished ? FINISH_PAID : UNRECEIVED;
        } else {
            d.status = started || INPROGRESS.equals(d.status) ? INPROGRESS : RECEIVED;
        }
    }

    private int seatsLeft(DrvOrder d) {
        int taken = 0;
        for (PaxOrder p : paxOrders.values()) {
            if (d.drvOrderId.equals(p.drvOrderId) && ACTIVE.contains(p.status)) {
                taken += p.passengers();
            }
        }
        return d.maxCount - taken;
    }

    /** Active passenger orders of the driver whose itinerary has the given status. */
    private List<PaxOrder> driverPaxOrders(Accounts.Driver driver, String drvStatus) {
        List<PaxOrder> list = new ArrayList<>();
        for (PaxOrder p : paxOrders.values()) {
            DrvOrder d = drvOrders.get(p.drvOrderId);
            if (d != null && driver.drvUserInfoId.equals(p.drvUserInfoId) && ACTIVE.contains(p.status)
                    && drvStatus.equals(d.status)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((PaxOrder p) -> p.departure));
        return list;
    }

    private static boolean CANCELLED(PaxOrder p) {
        return PAX_CANCEL.equals(p.status) || DRIVER_CANCEL.equals(p.status);
    }

    // ---- answer shapes ----

    /** A passenger order in the camel-case form of the order beans. */
    private Map<String, Object> paxBean(PaxOrder p) {
        Map<String, Object> bean = new LinkedHashMap<>();
        Accounts.Driver driver = driverById(p.drvUserInfoId);
        DrvOrder d = drvOrders.get(p.drvOrderId);
        bean.put("paxOrderId", p.paxOrderId);
        bean.put("paxOrderNumber", p.paxOrderNumber);
        bean.put("paxUserId", p.paxMobile);
        bean.put("paxUserName", p.paxUserName);
        bean.put("paxMobile", p.paxMobile);
        bean.put("drvUserId", p.drvUserInfoId);
        bean.put("drvUserName", name(driver));
        bean.put("drvMobile", driver == null ? "" : driver.mobile);
        bean.put("carNumber", "");
        bean.put("isShared", p.isShared);
        bean.put("orderStatus", p.status);
        bean.put("orderStatusName", statusName(p.status));
        bean.put("orderMark", p.orderMark);
        bean.put("startDepartureTime", p.departure.format(TIME));
        bean.put("startDepartureTimeOffset", p.departureOffset);
        bean.put("startLocationX", String.valueOf(p.startLat));
        bean.put("startLocationY", String.valueOf(p.startLng));
        bean.put("startCityName", p.startCityName);
        bean.put("startAddress", p.startAddress);
        bean.put("startDetailAddress", p.startAddress);
        bean.put("endLocationX", String.valueOf(p.endLat));
        bean.put("endLocationY", String.valueOf(p.endLng));
        bean.put("endCityName", p.endCityName);
        bean.put("endAddress", p.endAddress);
        bean.put("endDetailAddress", p.endAddress);
        bean.put("adultCount", p.adultCount);
        bean.put("childrenCount", p.childrenCount);
        bean.put("babyCount", p.babyCount);
        bean.put("maxCount", d == null ? 0 : d.maxCount);
        bean.put("drvOrderId", p.drvOrderId);
        bean.put("drvOrderNumber", d == null ? "" : d.drvOrderNumber);
        bean.put("drvRate", p.drvRate);
        bean.put("thanksFee", p.thanksFee);
        bean.put("actualFee", p.drvRate);
        bean.put("paymentStatus", p.paymentStatus);
        bean.put("virtualNumber", p.paxMobile);
        bean.put("isVerifyPaxMobile", p.verifyPaxMobile && !p.paxMobileVerified);
        bean.put("paxMobileVerifyTimes", p.paxMobileVerifyTimes);
        bean.put("result", p.paxMobileVerified);
        bean.put("reason", p.reason);
        bean.put("cancelTime", p.cancelTime);
        bean.put("receiveOrderTime", p.receiveOrderTime);
        bean.put("finishOrderTime", p.finishTime);
        bean.put("createDateTime", p.created.format(TIME));
        bean.put("score", 0);
        bean.put("drvToStart", "");
        bean.put("expectedArrivalTime", FINISH.equals(p.status) ? "24小时内" : "");
        bean.put("unReadCount", 0);
        if (!p.tollFeeId.isEmpty()) {
            Map<String, Object> fee = new LinkedHashMap<>();
            fee.put("tollFeeId", p.tollFeeId);
            fee.put("fee", p.tollFee);
            fee.put("paxOrderId", p.paxOrderId);
            fee.put("drvOrderId", p.drvOrderId);
            fee.put("payStatus", "0");
            bean.put("orderTollFee", fee);
        }
        return bean;
    }

    /** A passenger order in the snake-case form of the itinerary lists. */
    private Map<String, Object> snakeBean(PaxOrder p, Accounts.Driver driver) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : paxBean(p).entrySet()) {
            bean.put(e.getKey().replaceAll("([A-Z])", "_$1").toLowerCase(), e.getValue());
        }
        bean.put("drv_order_status", drvOrders.get(p.drvOrderId).status);
        bean.put("drv_to_start", distanceText(driver, p));
        return bean;
    }

    private Map<String, Object> drvBean(DrvOrder d) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("drvOrderId", d.drvOrderId);
        bean.put("drvOrderNumber", d.drvOrderNumber);
        bean.put("paxOrderId", "");
        bean.put("drvUserId", d.drvUserInfoId);
        bean.put("orderStatus", d.status);
        bean.put("startDepartureTime", d.departure.format(TIME));
        bean.put("startDepartureTimeOffset", d.departureOffset);
        bean.put("startCityName", d.startCityName);
        bean.put("startAddress", d.startAddress);
        bean.put("startDetailAddress", d.startDetailAddress);
        bean.put("startLocationX", String.valueOf(d.startLat));
        bean.put("startLocationY", String.valueOf(d.startLng));
        bean.put("endCityName", d.endCityName);
        bean.put("endAddress", d.endAddress);
        bean.put("endDetailAddress", d.endDetailAddress);
        bean.put("endLocationX", String.valueOf(d.endLat));
        bean.put("endLocationY", String.valueOf(d.endLng));
        bean.put("maxCount", d.maxCount);
        bean.put("isShared", 0);
        bean.put("orderMark", "");
        bean.put("drvRate", "");
        bean.put("thanksFee", "");
        bean.put("score", 0);
        bean.put("createDateTime", d.created.format(TIME));
        return bean;
    }

    private String distanceText(Accounts.Driver driver, PaxOrder p) {
        if (driver.latitude == null || driver.longitude == null) {
            return p.startCityName;
        }
        double km = distanceKm(driver.latitude, driver.longitude, p.startLat, p.startLng);
        return String.format("距你%.1fkm", km);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String statusName(String status) {
        switch (status) {
            case WAITING: return "待接单";
            case RECEIVING: return "待出发";
            case CALL_FOR: return "去接乘客";
            case WAITING_PAX: return "等待乘客上车";
            case UNDERWAY: return "行程中";
            case FINISH: return "已完成";
            default: return "已取消";
        }
    }

    private static String dayDisplay(LocalDate day) {
        LocalDate today = LocalDate.now();
        if (day.equals(today)) {
            return "今天";
        }
        if (day.equals(today.plusDays(1))) {
            return "明天";
        }
        return day.format(DateTimeFormatter.ofPattern("MM月dd日"));
    }

    private static String name(Accounts.Driver d) {
        return d == null || d.drvUserName == null ? "" : d.drvUserName;
    }

    /** What the driver gets for a finished order, in cents: the fare, the thanks fee and the toll. */
    private static String cents(PaxOrder p) {
        double total = Double.parseDouble(p.drvRate) + Double.parseDouble(p.thanksFee)
                + (p.tollFee.isEmpty() ? 0 : Double.parseDouble(p.tollFee));
        return String.valueOf(Math.round(total * 100));
    }

    private static String money(String fee) {
        return String.format("%.2f", Double.parseDouble(fee));
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        if (pageSize <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static int intParam(Request r, String name, int fallback) {
        String value = r.param(name);
        return value == null ? fallback : (int) Double.parseDouble(value);
    }

    private static Set<String> stringSet(JsonObject json, String name) {
        Set<String> set = new HashSet<>();
        if (json.has(name) && json.get(name).isJsonArray()) {
            json.getAsJsonArray(name).forEach(e -> set.add(e.getAsString()));
        }
        return set;
    }

    private static String string(JsonObject json, String name) {
        return json != null && json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    private static double number(JsonObject json, String name) {
        String value = string(json, name);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
