// Stand-in server (see StubServer): the map area, where the driver is while serving an order.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The positions a driver reports while serving an order (the trip's track, for the passenger's
 * map), by driver order id, oldest first.
 */
public final class Maps {

    /** One reported position. */
    public static final class Position {
        public final String drvUserInfoId;
        public final String paxOrderId;
        public final double latitude;
        public final double longitude;

        Position(String drvUserInfoId, String paxOrderId, double latitude, double longitude) {
            this.drvUserInfoId = drvUserInfoId;
            this.paxOrderId = paxOrderId;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final StubServer server;
    private final Map<String, List<Position>> tracks = new LinkedHashMap<>();

    Maps(StubServer server) {
        this.server = server;
        server.route("POST", "/driver/driver/position/location", this::position);
    }

    /** The track of a driver order, oldest first (empty when none was reported). */
    public synchronized List<Position> track(String drvOrderId) {
        return List.copyOf(tracks.getOrDefault(drvOrderId, List.of()));
    }

    private synchronized Reply position(Request request) {
        Accounts.Driver driver = server.area(Accounts.class).driver(request);
        String orderId = request.field("orderId");
        String lat = request.field("latitude");
        String lng = request.field("longitude");
        if (orderId == null || orderId.isEmpty()) {
            return Reply.apiFail("缺少订单");
        }
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
        } catch (NullPointerException | NumberFormatException e) {
            return Reply.apiFail("位置无效");
        }
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
            return Reply.apiFail("位置无效");
        }
        tracks.computeIfAbsent(orderId, k -> new ArrayList<>())
                .add(new Position(driver.drvUserInfoId, request.field("paxorderId"), latitude, longitude));
        return Reply.api("ok");
    }
}
