// Stand-in server (see StubServer): the order hall of the home tab. Passengers' orders waiting for
// a driver (listed with filters, sorted and paged), the catalogues of destinations with their
// order counts, banners, notices, and a driver taking one of these orders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The hall lists the waiting orders that start in the driver's current city (one of the cities
 * served): "in-city" orders end in that city too, "intercity" ones end in another. The filter catalogues count those orders by
 * destination (county and business area in the city; city and district elsewhere). A driver takes
 * an order in two steps: "obtained" enters a competition that lasts {@link #pkWindowMs} from the
 * first driver's request, and when it is over the first certified driver who asked gets it.
 */
public final class Hall {
    public static final String WAITING = "WAITING_DRIVER_ORDER_RECEIVING";
    public static final String RECEIVING = "DRIVER_ORDER_RECEIVING";

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A place of the catalogue: a city, a county or district in it, or a business area. */
    public static final class Place {
        public final String code;
        public final String name;
        public final String pinyin;
        public final double lat;
        public final double lng;
        final List<Place> children = new ArrayList<>();

        Place(String code, String name, String pinyin, double lat, double lng) {
            this.code = code;
            this.name = name;
            this.pinyin = pinyin;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A passenger's order. Its end is a city, a county/district of it, and maybe a business area. */
    public static final class PaxOrder {
        public final String paxOrderId;
        public final String paxOrderNumber;
        public String paxUserName = "";
        public String paxMobile = "";
        public Place startCity;
        public String startAddress = "";
        public double startLat;
        public double startLng;
        public Place endCity;
        public Place endCounty;
        /** The business area the order ends in, or null. */
        public Place endBusiness;
        public String endAddress = "";
        public double endLat;
        public double endLng;
        public LocalDateTime departure;
        /** Minutes the passenger accepts before and after the departure time. */
        public int departureOffset = 30;
        public int adultCount = 1;
        public int childrenCount;
        public int babyCount;
        /** 1 the passenger rides alone, 0 shares the car. */
        public int isShared = 1;
        public String drvRate = "100.0";
        public String thanksFee = "0";
        /** 1 the passenger pays the tolls, 2 does not, 3 to be agreed. */
        public int tollFeeType = 3;
        public int paymentStatus = 1;
        public String status = WAITING;
        public String drvUserInfoId = "";
        final LocalDateTime created = LocalDateTime.now();
        final List<String> claims = new ArrayList<>();
        long pkEndsAt;

        PaxOrder(String id, String number) {
            this.paxOrderId = id;
            this.paxOrderNumber = number;
        }

        String orderMark() {
            switch (tollFeeType) {
                case 1:
                    return "愿意分摊高速费";
                case 2:
                    return "不愿意承担高速费";
                default:
                    return "";
            }
        }
    }

    private final StubServer server;
    private final Map<String, Place> cities = new LinkedHashMap<>();
    private final Map<String, PaxOrder> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> banners = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private int nextId = 1;

    /** How long drivers may compete for an order after the first one asked for it. */
    public long pkWindowMs = 2000;

    Hall(StubServer server) {
        this.server = server;
        seedCatalogue();
        seedOrders();
        server.route("POST", "/drv/biz/pax-order/waiting-receiving-order", this::waitingOrders);
        server.route("POST", "/drv/biz/pax-order/end-city", this::inCityCatalogue);
        server.route("POST", "/drv/biz/pax-order/end-cross-city", this::crossCityCatalogue);
        server.route("POST", "/drv/base/banner/list", r -> listOf(r, banners));
        server.route("GET", "/drv/baseAppAffiche/bapp/getList", r -> listOf(r, notices));
    }

    // ---- for the tests and the start command ----

    /** A city of the catalogue by name, e.g. "广州市". */
    public Place city(String name) {
        for (Place city : cities.values()) {
            if (city.name.equals(name)) {
                return city;
            }
        }
        throw new IllegalArgumentException("no city " + name);
    }

    /** A county or district, or a business area in one, by name. */
    public Place place(Place parent, String name) {
        for (Place p : parent.children) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        throw new IllegalArgumentException("no place " + name + " in " + parent.name);
    }

    /**
     * A new waiting order from the start city (at its centre) to the given end, leaving at the given
     * time; the end is the business area when one is given, else the county.
     */
    public synchronized PaxOrder addOrder(String startCity, String endCity, String endCounty, String endBusiness,
                                          LocalDateTime departure) {
        int n = nextId++;
        PaxOrder p = new PaxOrder("pax" + n, String.format("P%08d", n));
        p.paxUserName = "乘客" + n;
        p.paxMobile = String.format("139%08d", n);
        p.startCity = city(startCity);
        p.startLat = p.startCity.lat;
        p.startLng = p.startCity.lng;
        p.startAddress = p.startCity.name + "火车站";
        p.endCity = city(endCity);
        p.endCounty = place(p.endCity, endCounty);
        p.endBusiness = endBusiness == null ? null : place(p.endCounty, endBusiness);
        Place end = p.endBusiness != null ? p.endBusiness : p.endCounty;
        p.endLat = end.lat;
        p.endLng = end.lng;
        p.endAddress = end.name;
        p.departure = departure;
        orders.put(p.paxOrderId, p);
        return p;
    }

    public synchronized PaxOrder order(String paxOrderId) {
        return orders.get(paxOrderId);
    }

    /** Empties the hall (the catalogue stays). */
    public synchronized void clearOrders() {
        orders.clear();
    }

    /** Another driver asks for the order, as the app's "obtained" does; answers the order status. */
    public synchronized String claimAs(Accounts.Driver driver, String paxOrderId) {
        PaxOrder p = orders.get(paxOrderId);
        resolve(p);
        String refusal = refusal(driver, p);
        if (refusal != null) {
            return refusal;
        }
        return claim(driver, p);
    }

    /** Ends the competition for the order now, as if its time had run out. */
    public synchronized void endCompetition(String paxOrderId) {
        orders.get(paxOrderId).pkEndsAt = System.currentTimeMillis();
    }

    public synchronized void addBanner(String name, String jumpUrl, int displayOrder) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("id", banners.size() + 1);
        banner.put("bannerName", name);
        banner.put("imageName", "");
        banner.put("imagePath", "");
        banner.put("jumpUrl", jumpUrl);
        banner.put("displayOrder", displayOrder);
        banners.add(banner);
    }

    /** A notice: jumpType 1 shows the content (HTML), 2 opens jumpUrl. */
    public synchronized void addNotice(String title, int jumpType, String content, String jumpUrl) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("title", title);
        notice.put("content", content);
        notice.put("jumpType", jumpType);
        notice.put("jumpUrl", jumpUrl);
        notices.add(notice);
    }

    private synchronized Reply listOf(Request r, List<Map<String, Object>> list) {
        accounts().driver(r);
        return Reply.api(list);
    }

    // ---- the hall ----

    private synchronized Reply waitingOrders(Request r) {
        accounts().driver(r);
        JsonObject q = r.json();
        String cityName = text(q, "currentCityName");
        if (cityOrNull(cityName) == null) {
            return Reply.apiFail("当前城市暂未开通服务");
        }
        boolean inCity = integer(q, "cityType", 2) == 1;
        double lat = number(q, "drvLat");
        double lng = number(q, "drvLon");
        int pageIndex = Math.max(1, integer(q, "pageIndex", 1));
        int pageSize = Math.max(1, integer(q, "pageSize", 20));

        List<PaxOrder> hall = new ArrayList<>();
        for (PaxOrder p : orders.values()) {
            if (WAITING.equals(p.status) && p.startCity.name.equals(cityName) && (p.endCity == p.startCity) == inCity) {
                hall.add(p);
            }
        }
        List<PaxOrder> matching = new ArrayList<>();
        for (PaxOrder p : hall) {
            if (matches(p, q, inCity, lat, lng)) {
                matching.add(p);
            }
        }
        matching.sort(order(integer(q, "sortord", 1), lat, lng));

        int from = Math.min(matching.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(matching.size(), from + pageSize);
        List<Map<String, Object>> page = new ArrayList<>();
        for (PaxOrder p : matching.subList(from, to)) {
            page.add(bean(p, lat, lng));
        }
        // When nothing matches the filters, the nearest orders of the hall are recommended instead.
        List<Map<String, Object>> recommended = new ArrayList<>();
        if (matching.isEmpty() && pageIndex == 1) {
            hall.sort(order(4, lat, lng));
            for (PaxOrder p : hall.subList(0, Math.min(5, hall.size()))) {
                recommended.add(bean(p, lat, lng));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("paxOrders", page);
        answer.put("recommendedOrders", recommended);
        return Reply.api(answer);
    }

    private boolean matches(PaxOrder p, JsonObject q, boolean inCity, double lat, double lng) {
        if (inCity) {
            Set<String> counties = strings(q, "countyCodes");
            Set<String> businesses = strings(q, "businessCodes");
            Set<String> others = strings(q, "otherCountyCodes");
            if (!counties.isEmpty() || !businesses.isEmpty() || !others.isEmpty()) {
                boolean hit = counties.contains(p.endCounty.code)
                        || (p.endBusiness != null && businesses.contains(p.endBusiness.code))
                        || (p.endBusiness == null && others.contains(p.endCounty.code));
                if (!hit) {
                    return false;
                }
            }
        } else {
            Set<String> cityCodes = strings(q, "cityCodes");
            if (!cityCodes.isEmpty() && !cityCodes.contains(p.endCity.code)) {
                return false;
            }
            // Districts narrow the cities they name; "全部" keeps the whole city.
            JsonArray districts = q.has("districts") && q.get("districts").isJsonArray()
                    ? q.getAsJsonArray("districts") : new JsonArray();
            boolean named = false;
            boolean hit = false;
            for (JsonElement e : districts) {
                JsonObject d = e.getAsJsonObject();
                if (!p.endCity.code.equals(text(d, "cityCode"))) {
                    continue;
                }
                named = true;
                hit |= "全部".equals(text(d, "districtName")) || p.endCounty.code.equals(text(d, "districtCode"));
            }
            if (named && !hit) {
                return false;
            }
        }
        Set<String> dates = strings(q, "departureDate");
        if (!dates.isEmpty() && !dates.contains(p.departure.toLocalDate().toString())) {
            return false;
        }
        String start = text(q, "departureTimeStart");
        String end = text(q, "departureTimeEnd");
        if (!start.isEmpty() && !end.isEmpty()) {
            LocalTime t = p.departure.toLocalTime();
            LocalTime a = LocalTime.parse(start);
            LocalTime b = LocalTime.parse(end);
            // An end before the start runs past midnight.
            boolean inside = a.isAfter(b) ? !t.isBefore(a) || !t.isAfter(b) : !t.isBefore(a) && !t.isAfter(b);
            if (!inside) {
                return false;
            }
        }
        if (q.has("distanceFromOrigin") && distanceKm(lat, lng, p.startLat, p.startLng) > number(q, "distanceFromOrigin")) {
            return false;
        }
        Set<String> shared = strings(q, "isShare");
        if (!shared.isEmpty() && !shared.contains(String.valueOf(p.isShared))) {
            return false;
        }
        Set<String> tolls = strings(q, "tollFeeType");
        return tolls.isEmpty() || tolls.contains(String.valueOf(p.tollFeeType));
    }

    /**
     * 1 smart: distance to the start plus a kilometre for each ten minutes until departure;
     * 2 earliest departure; 3 highest price; 4 nearest start.
     */
    private Comparator<PaxOrder> order(int sort, double lat, double lng) {
        Comparator<PaxOrder> nearest = Comparator.comparingDouble(p -> distanceKm(lat, lng, p.startLat, p.startLng));
        switch (sort) {
            case 2:
                return Comparator.comparing((PaxOrder p) -> p.departure);
            case 3:
                return Comparator.comparingDouble((PaxOrder p) -> price(p)).reversed();
            case 4:
                return nearest;
            default:
                LocalDateTime now = LocalDateTime.now();
                return Comparator.comparingDouble(p -> distanceKm(lat, lng, p.startLat, p.startLng)
                        + Math.max(0, ChronoUnit.MINUTES.between(now, p.departure)) / 10.0);
        }
    }

    // ---- the catalogues ----

    /** The counties of the city with their business areas, and the busiest areas as "recommend". */
    private synchronized Reply inCityCatalogue(Request r) {
        accounts().driver(r);
        String cityName = r.param("cityName");
        Place city = cityOrNull(cityName);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("type", "inCity");
        List<Map<String, Object>> list = new ArrayList<>();
        if (city != null) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (PaxOrder p : orders.values()) {
                if (WAITING.equals(p.status) && p.startCity == city && p.endCity == city) {
                    counts.merge(p.endCounty.code, 1, Integer::sum);
                    counts.merge(p.endBusiness != null ? p.endBusiness.code : "other:" + p.endCounty.code, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> busiest = new ArrayList<>();
            List<String> busiestCodes = new ArrayList<>();
            for (Place county : city.children) {
                List<Map<String, Object>> districts = new ArrayList<>();
                int total = counts.getOrDefault(county.code, 0);
                districts.add(district(county.code, "全部", county, total, "all"));
                for (Place area : county.children) {
                    int n = counts.getOrDefault(area.code, 0);
                    districts.add(district(area.code, area.name, county, n, ""));
                    if (n > 0) {
                        busiest.add(district(area.code, area.name, county, n, ""));
                        busiestCodes.add(area.code);
                    }
                }
                // Orders ending in the county outside its business areas.
                districts.add(district(county.code, "其他", county, counts.getOrDefault("other:" + county.code, 0), "other"));
                list.add(cityBean(county, total, districts));
            }
            if (!busiest.isEmpty()) {
                busiest.sort(Comparator.comparingInt((Map<String, Object> d) -> (Integer) d.get("orderCount")).reversed());
                int all = 0;
                for (Map<String, Object> d : busiest) {
                    all += (Integer) d.get("orderCount");
                }
                Map<String, Object> allItem = new LinkedHashMap<>();
                allItem.put("code", String.join(",", busiestCodes));
                allItem.put("name", "全部");
                allItem.put("countyCode", "");
                allItem.put("countyName", "推荐");
                allItem.put("orderCount", all);
                allItem.put("type", "all");
                busiest.add(0, allItem);
                Map<String, Object> recommend = new LinkedHashMap<>();
                recommend.put("cityCode", "recommend");
                recommend.put("cityName", "推荐");
                recommend.put("totalOrderCount", all);
                recommend.put("districts", busiest);
                list.add(0, recommend);
            }
        }
        data.put("city", list);
        return Reply.api(data);
    }

    /** The other cities by first letter, with their districts; the busiest ones also as "hot". */
    private synchronized Reply crossCityCatalogue(Request r) {
        accounts().driver(r);
        Place from = cityOrNull(r.param("cityName"));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (PaxOrder p : orders.values()) {
            if (from != null && WAITING.equals(p.status) && p.startCity == from && p.endCity != from) {
                counts.merge(p.endCity.code, 1, Integer::sum);
                counts.merge(p.endCounty.code, 1, Integer::sum);
            }
        }
        Map<String, List<Map<String, Object>>> byLetter = new java.util.TreeMap<>();
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Place city : cities.values()) {
            if (city == from) {
                continue;
            }
            int total = counts.getOrDefault(city.code, 0);
            List<Map<String, Object>> districts = new ArrayList<>();
            districts.add(district(city.code, "全部", city, total, "all"));
            for (Place d : city.children) {
                districts.add(district(d.code, d.name, city, counts.getOrDefault(d.code, 0), ""));
            }
            Map<String, Object> bean = cityBean(city, total, districts);
            byLetter.computeIfAbsent(city.pinyin.substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(bean);
            if (total > 0) {
                hot.add(bean);
            }
        }
        hot.sort(Comparator.comparingInt((Map<String, Object> c) -> (Integer) c.get("totalOrderCount")).reversed());
        List<Map<String, Object>> groups = new ArrayList<>();
        if (!hot.isEmpty()) {
            groups.add(group("热门", 1, hot.subList(0, Math.min(6, hot.size()))));
        }
        byLetter.forEach((letter, list) -> groups.add(group(letter, 0, list)));
        return Reply.api(groups);
    }

    private static Map<String, Object> cityBean(Place place, int total, List<Map<String, Object>> districts) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("cityCode", place.code);
        bean.put("cityName", place.name);
        bean.put("pinyin", place.pinyin);
        bean.put("totalOrderCount", total);
        bean.put("districts", districts);
        return bean;
    }

    private static Map<String, Object> district(String code, String name, Place county, int count, String type) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("code", code);
        bean.put("name", name);
        bean.put("countyCode", county.code);
        bean.put("countyName", county.name);
        bean.put("orderCount", count);
        bean.put("type", type);
        return bean;
    }

    private static Map<String, Object> group(String letter, int isHot, List<Map<String, Object>> data) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("letter", letter);
        group.put("isHot", isHot);
        group.put("data", new ArrayList<>(data));
        return group;
    }

    // ---- taking an order (through the routes of Orders, which hands over the hall's orders) ----

    synchronized Reply obtained(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = orders.get(r.param("paxUserOrderId"));
        if (p != null) {
            resolve(p);
        }
        String refusal = refusal(driver, p);
        if (refusal != null) {
            return Reply.apiFail(refusal);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderStatus", claim(driver, p));
        return Reply.api(answer);
    }

    private static String refusal(Accounts.Driver driver, PaxOrder p) {
        if (p == null) {
            return "订单不存在";
        }
        if (driver.reviewStatus != 2) {
            return "请先完成身份核验";
        }
        if (!WAITING.equals(p.status)) {
            return "此订单已被别的司机抢走";
        }
        if (p.claims.contains(driver.drvUserInfoId)) {
            return "正在PK中，请稍候";
        }
        return null;
    }

    /** Records the claim; answers PK_ING while drivers may still compete. */
    private String claim(Accounts.Driver driver, PaxOrder p) {
        if (p.claims.isEmpty()) {
            p.pkEndsAt = System.currentTimeMillis() + pkWindowMs;
        }
        p.claims.add(driver.drvUserInfoId);
        resolve(p);
        return WAITING.equals(p.status) ? "PK_ING" : p.status;
    }

    /** Once the competition is over, the first driver who asked takes the order. */
    private void resolve(PaxOrder p) {
        if (WAITING.equals(p.status) && !p.claims.isEmpty() && System.currentTimeMillis() >= p.pkEndsAt) {
            p.drvUserInfoId = p.claims.get(0);
            p.status = RECEIVING;
            p.claims.clear();
            // it counts in the driver's stats, as the orders taken elsewhere do
            server.area(Me.class).orderReceived(p.drvUserInfoId, System.currentTimeMillis());
        }
    }

    /** The outcome of the driver's claim: still competing, taken, or lost to another driver. */
    synchronized Reply receivedStatus(Request r) {
        Accounts.Driver driver = accounts().driver(r);
        PaxOrder p = orders.get(r.path("paxUserOrderId"));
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

    // ---- the order as OrderListBean reads it ----

    private Map<String, Object> bean(PaxOrder p, double lat, double lng) {
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String field : EMPTY_TEXT_FIELDS) {
            bean.put(field, "");
        }
        bean.put("paxOrderId", p.paxOrderId);
        bean.put("paxOrderNumber", p.paxOrderNumber);
        bean.put("drvToStart", String.format("距我%.1fkm", distanceKm(lat, lng, p.startLat, p.startLng)));
        bean.put("paxUserId", p.paxMobile);
        bean.put("paxUserName", p.paxUserName);
        bean.put("paxMobile", p.paxMobile);
        bean.put("isShared", p.isShared);
        bean.put("orderStatus", p.status);
        bean.put("orderMark", p.orderMark());
        bean.put("startDepartureTime", p.departure.format(TIME));
        bean.put("startDepartureTimeOffset", p.departureOffset);
        bean.put("startLocationX", String.valueOf(p.startLat));
        bean.put("startLocationY", String.valueOf(p.startLng));
        bean.put("startCityCode", p.startCity.code);
        bean.put("startCityName", p.startCity.name);
        bean.put("startAddress", p.startAddress);
        bean.put("startDetailAddress", p.startAddress);
        bean.put("adultCount", p.adultCount);
        bean.put("childrenCount", p.childrenCount);
        bean.put("babyCount", p.babyCount);
        bean.put("endLocationX", String.valueOf(p.endLat));
        bean.put("endLocationY", String.valueOf(p.endLng));
        bean.put("endCityCode", p.endCity.code);
        bean.put("endCityName", p.endCity.name);
        bean.put("endDistrictCode", p.endCounty.code);
        bean.put("endDistrictName", p.endCounty.name);
        bean.put("endAddress", p.endAddress);
        bean.put("endDetailAddress", p.endAddress);
        bean.put("actualFee", p.drvRate);
        bean.put("drvRate", p.drvRate);
        bean.put("thanksFee", p.thanksFee);
        bean.put("paymentStatus", p.paymentStatus);
        bean.put("milage", String.format("%.1f", distanceKm(p.startLat, p.startLng, p.endLat, p.endLng)));
        bean.put("createDateTime", p.created.format(TIME));
        bean.put("locationStart", Map.of("lat", String.valueOf(p.startLat), "lng", String.valueOf(p.startLng)));
        bean.put("locationEnd", Map.of("lat", String.valueOf(p.endLat), "lng", String.valueOf(p.endLng)));
        bean.put("paxOrderCoupons", List.of());
        return bean;
    }

    /** Text fields of OrderListBean the hall has no value for; the app reads them as non-null. */
    private static final String[] EMPTY_TEXT_FIELDS = {
            "drvUserId", "drvUserName", "drvMobile", "carNumber", "startProvinceCode", "startProvinceName",
            "startDistrictCode", "startDistrictName", "endProvinceCode", "endProvinceName", "createUserId",
            "modifyUserId", "modifyDateTime", "startPointDis", "arrivedLocationX", "arrivedLocationY",
            "arrivedTime", "cancelTime", "carPoolDiscount", "currStatus", "driverCancelLocationX",
            "driverCancelLocationY", "drvCallForLocationX", "drvCallForLocationY", "drvCallForTime",
            "drvCollection", "drvFineMoney", "drvOrderId", "drvOrderNumber", "drvRewardMoney", "endPointDis",
            "externalPaxOrderNumber", "finishLocationX", "finishLocationY", "finishOrderTime",
            "invitationStatus", "inviteCode", "ipAddress", "isEvaluateName", "isVirtual", "isVirtualName",
            "mappingId", "operationType", "orderFee", "orderLevel", "orderLevelName", "orderPayTime",
            "orderStatusName", "orderUnderwayLocationX", "orderUnderwayLocationY", "orderUnderwayTime",
            "paxCancellationDeduction", "paxCancellationRefund", "paxUserPayId", "paymentStatusName",
            "platformCollection", "platformRate", "pointDistance", "pointDistanceEnd", "pointDistanceStart",
            "priceRatio", "priceRules", "reason", "receiveOrderTime", "recordStateName", "refundAmount",
            "refundDesc", "refundTime", "refundResult", "responsibilityName", "returnMsg", "showExamBtn",
            "showWarning", "source", "sourceName", "supplierCollection", "sysOrderNumber", "tencentStatus",
            "thirdPartyOrderNumber", "timeExpire", "tollFee", "virtualNumber", "expectedArrivalTime"
    };

    // ---- helpers ----

    private Accounts accounts() {
        return server.area(Accounts.class);
    }

    private Place cityOrNull(String name) {
        for (Place city : cities.values()) {
            if (city.name.equals(name)) {
                return city;
            }
        }
        return null;
    }

    private static double price(PaxOrder p) {
        return parse(p.drvRate) + parse(p.thanksFee);
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int integer(JsonObject o, String name, int otherwise) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? otherwise : (int) e.getAsDouble();
    }

    private static double number(JsonObject o, String name) {
        String s = text(o, name);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** The values of a JSON array field as text (whole numbers without ".0"). */
    private static Set<String> strings(JsonObject o, String name) {
        Set<String> values = new HashSet<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) {
                String s = v.getAsString();
                values.add(s.endsWith(".0") ? s.substring(0, s.length() - 2) : s);
            }
        }
        return values;
    }

    // ---- what a real server already holds ----

    private Place addCity(String code, String name, String pinyin, double lat, double lng) {
        Place city = new Place(code, name, pinyin, lat, lng);
        cities.put(code, city);
        return city;
    }

    private static Place addPlace(Place parent, String code, String name, double lat, double lng) {
        Place p = new Place(code, name, "", lat, lng);
        parent.children.add(p);
        return p;
    }

    /**
     * Cities with their districts (for the home city also the business areas of each district),
     * and the banner and notice the platform runs.
     */
    private void seedCatalogue() {
        Place gz = addCity("440100", "广州市", "guangzhou", 23.129110, 113.264385);
        Place yuexiu = addPlace(gz, "440104", "越秀区", 23.128580, 113.266840);
        addPlace(yuexiu, "B44010401", "北京路", 23.125660, 113.269680);
        addPlace(yuexiu, "B44010402", "东山口", 23.126520, 113.293600);
        Place tianhe = addPlace(gz, "440106", "天河区", 23.124680, 113.361200);
        addPlace(tianhe, "B44010601", "珠江新城", 23.119250, 113.321900);
        addPlace(tianhe, "B44010602", "体育中心", 23.137600, 113.325700);
        Place haizhu = addPlace(gz, "440105", "海珠区", 23.083790, 113.317550);
        addPlace(haizhu, "B44010501", "客村", 23.095800, 113.318000);
        addPlace(gz, "440113", "番禺区", 22.937570, 113.384130);
        Place sz = addCity("440300", "深圳市", "shenzhen", 22.543096, 114.057865);
        addPlace(sz, "440304", "福田区", 22.521340, 114.054950);
        addPlace(sz, "440305", "南山区", 22.531220, 113.930410);
        addPlace(sz, "440306", "宝安区", 22.555070, 113.883730);
        Place fs = addCity("440600", "佛山市", "foshan", 23.021548, 113.121416);
        addPlace(fs, "440604", "禅城区", 23.009500, 113.122400);
        addPlace(fs, "440605", "南海区", 23.028900, 113.143000);
        Place dg = addCity("441900", "东莞市", "dongguan", 23.020536, 113.751765);
        addPlace(dg, "441900004", "南城街道", 23.010600, 113.752900);
        Place zh = addCity("440400", "珠海市", "zhuhai", 22.270978, 113.576677);
        addPlace(zh, "440402", "香洲区", 22.265800, 113.543600);

        addBanner("新司机接单指南", "https://www.app.example/h5/#/guide", 1);
        addNotice("春运期间请提前确认乘客出行时间", 1, "<p>春运期间乘客较多，请提前与乘客确认出发时间与上车地点。</p>", "");
    }

    /** A few passengers' orders waiting in the home city's hall. */
    private void seedOrders() {
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        addOrder("广州市", "广州市", "天河区", "珠江新城", hour.plusHours(2));
        PaxOrder p = addOrder("广州市", "广州市", "海珠区", "客村", hour.plusHours(5));
        p.isShared = 0;
        p.adultCount = 2;
        addOrder("广州市", "广州市", "番禺区", null, LocalDate.now().plusDays(1).atTime(9, 0)).drvRate = "68.0";
        p = addOrder("广州市", "深圳市", "南山区", null, hour.plusHours(3));
        p.drvRate = "160.0";
        p.thanksFee = "10";
        p.tollFeeType = 1;
        addOrder("广州市", "佛山市", "禅城区", null, LocalDate.now().plusDays(1).atTime(14, 30)).drvRate = "55.0";
        p = addOrder("广州市", "东莞市", "南城街道", null, hour.plusHours(6));
        p.isShared = 0;
        p.tollFeeType = 2;
    }
}
