// Stand-in for the Tencent navigation SDK (NavX, not served): one planned driving route. The
// stand-in plans a straight line, so the points are the start and the end.
package com.tencent.navix.api.model;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NavDriveRoute {
    private final String routeId;
    private int distance;
    private int time;
    private final List<LatLng> routePoints;

    public NavDriveRoute(String routeId, int distance, int time, List<LatLng> routePoints) {
        this.routeId = routeId;
        this.distance = distance;
        this.time = time;
        this.routePoints = new ArrayList<>(routePoints);
    }

    public String getRouteId() {
        return routeId;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /** Minutes. */
    public int getTime() {
        return time;
    }

    public List<LatLng> getRoutePoints() {
        return routePoints;
    }
}
