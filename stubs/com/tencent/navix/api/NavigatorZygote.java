// Stand-in for the Tencent navigation SDK (NavX, not served): the entry point. One per process:
// it hands out the one LocationApi and the one NavigatorDrive; init() and start() need nothing.
package com.tencent.navix.api;

import android.content.Context;

import com.tencent.navix.api.location.LocationApi;
import com.tencent.navix.api.navigator.NavigatorDrive;

public final class NavigatorZygote {
    private static NavigatorZygote instance;

    private final LocationApi locationApi = new LocationApi();
    private final NavigatorDrive navigatorDrive = new NavigatorDrive();

    private NavigatorZygote() {
    }

    public static synchronized NavigatorZygote with(Context context) {
        if (instance == null) instance = new NavigatorZygote();
        return instance;
    }

    public void init(NavigatorConfig config) {
    }

    public void start() {
    }

    public LocationApi locationApi() {
        return locationApi;
    }

    /** Only NavigatorDrive is offered. */
    public <T> T navigator(Class<T> type) {
        if (type != null && type.isInstance(navigatorDrive)) {
            return type.cast(navigatorDrive);
        }
        throw new IllegalArgumentException("no navigator of type " + type);
    }
}
