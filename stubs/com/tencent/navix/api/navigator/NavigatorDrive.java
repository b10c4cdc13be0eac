// Stand-in for the Tencent navigation SDK (NavX, not served): the driving navigator. Route planning
// answers, on the main looper, with one straight-line route between the requested points: its
// distance is the great-circle (haversine) distance in metres, its time assumes an average
// ASSUMED_SPEED_M_PER_MIN, its points are the start and the end. startNavigation / stopNavigation
// keep a state and tell the registered observers synchronously.
package com.tencent.navix.api.navigator;

import android.os.Handler;
import android.os.Looper;

import com.tencent.navix.api.layer.NavigatorLayerRootDrive;
import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;
import com.tencent.navix.api.model.NavSearchPoint;
import com.tencent.navix.api.observer.NavigatorDriveObserver;
import com.tencent.navix.api.plan.DriveRoutePlanRequestCallback;
import com.tencent.navix.api.plan.RoutePlanRequester;
import com.tencent.navix.tts.api.TTSPlayer;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NavigatorDrive {
    /** 30 km/h, an urban average. */
    public static final double ASSUMED_SPEED_M_PER_MIN = 500.0;
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final int KEPT_ROUTES = 64;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NavigatorDriveObserver> observers = new CopyOnWriteArrayList<>();
    private final List<NavigatorLayerRootDrive> boundViews = new CopyOnWriteArrayList<>();
    private final Map<String, NavDriveRoute> plannedRoutes =
            Collections.synchronizedMap(new LinkedHashMap<String, NavDriveRoute>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, NavDriveRoute> eldest) {
                    return size() > KEPT_ROUTES;
                }
            });
    private int nextRouteId;
    private TTSPlayer ttsPlayer;
    private NavDriveRoute navigatingRoute;

    /** Made by NavigatorZygote. */
    public NavigatorDrive() {
    }

    public void searchRoute(RoutePlanRequester request, final DriveRoutePlanRequestCallback callback) {
        final NavRoutePlan<NavDriveRoute> plan;
        final NavError error;
        if (request == null || request.getStart() == null || request.getEnd() == null) {
            plan = null;
            error = new NavError("route request needs a start and an end");
        } else {
            plan = new NavRoutePlan<>(Collections.singletonList(straightRoute(request.getStart(), request.getEnd())));
            error = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResultCallback(plan, error);
            }
        });
    }

    private NavDriveRoute straightRoute(NavSearchPoint start, NavSearchPoint end) {
        int distance = (int) Math.round(distanceMetres(start.getLatitude(), start.getLongitude(),
                end.getLatitude(), end.getLongitude()));
        int minutes = distance == 0 ? 0 : (int) Math.max(1, Math.round(distance / ASSUMED_SPEED_M_PER_MIN));
        List<LatLng> points = Arrays.asList(new LatLng(start.getLatitude(), start.getLongitude()),
                new LatLng(end.getLatitude(), end.getLongitude()));
        String id;
        synchronized (this) {
            id = "route_" + (nextRouteId++);
        }
        NavDriveRoute route = new NavDriveRoute(id, distance, minutes, points);
        plannedRoutes.put(id, route);
        return route;
    }

    /** Great-circle distance in metres. */
    public static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Starts guiding along a route this navigator planned; an unknown id throws. */
    public void startNavigation(String routeId) {
        NavDriveRoute route = plannedRoutes.get(routeId);
        if (route == null) {
            throw new IllegalArgumentException("no planned route with id " + routeId);
        }
        navigatingRoute = route;
        for (NavigatorDriveObserver o : observers) o.onDidStartNavigation();
    }

    /** Ends guidance; observers hear of it only if navigation was running. */
    public void stopNavigation() {
        if (navigatingRoute == null) return;
        navigatingRoute = null;
        for (NavigatorDriveObserver o : observers) o.onDidStopNavigation();
    }

    /** The route being navigated, or null. */
    public NavDriveRoute getNavigatingRoute() {
        return navigatingRoute;
    }

    public void registerObserver(NavigatorDriveObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void unregisterObserver(NavigatorDriveObserver observer) {
        observers.remove(observer);
    }

    /**
     * Only records the view in a list; nothing is drawn on it, whereas the SDK's navigator shows
     * the map and guidance in a bound view.
     */
    public void bindView(NavigatorLayerRootDrive view) {
        if (view != null && !boundViews.contains(view)) boundViews.add(view);
    }

    public void unbindView(NavigatorLayerRootDrive view) {
        boundViews.remove(view);
    }

    public List<NavigatorLayerRootDrive> getBoundViews() {
        return new ArrayList<>(boundViews);
    }

    /**
     * Only stores the player; this stub never speaks guidance through it, unlike the SDK, whose
     * navigator plays voice prompts with the set player.
     */
    public void setTTSPlayer(TTSPlayer player) {
        this.ttsPlayer = player;
    }

    public TTSPlayer getTTSPlayer() {
        return ttsPlayer;
    }
}
