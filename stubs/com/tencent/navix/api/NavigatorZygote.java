// Stand-in for the Tencent navigation SDK (NavX, not served): the entry point. One per process:
// it keeps the config given to init(), hands out the one LocationApi and the one NavigatorDrive.
package com.tencent.navix.api;

import android.content.Context;

import com.tencent.navix.api.location.LocationApi;
import com.tencent.navix.api.navigator.NavigatorDrive;

public final class NavigatorZygote {
    private static NavigatorZygote instance;

    private final LocationApi locationApi = new LocationApi();
    private final NavigatorDrive navigatorDrive = new NavigatorDrive();
    private Context context;
    private NavigatorConfig config;
    private boolean started;

    private NavigatorZygote() {
    }

    public static synchronized NavigatorZygote with(Context context) {
        if (instance == null) instance = new NavigatorZygote();
        if (context != null && instance.context == null) {
            Context app = context.getApplicationContext();
            instance.context = app != null ? app : context;
        }
        return instance;
    }

    /** Keeps the config; calling again replaces it. */
    public void init(NavigatorConfig config) {
        this.config = config;
    }

    public void start() {
        started = true;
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
