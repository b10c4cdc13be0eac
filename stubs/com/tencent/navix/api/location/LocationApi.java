// Stand-in for the Tencent navigation SDK (NavX, not served): location updates. A registered
// observer gets a fix built from the current setting (com.tencent.map.geolocation.LocationSetting,
// i.e. the stub.location.* system properties, read at each update) on the main looper right away
// and then every interval until it is removed. Removing an observer inside its own callback is fine.
package com.tencent.navix.api.location;

import android.os.Handler;
import android.os.Looper;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.LocationSetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocationApi {
    /** Shorter intervals are raised to this. */
    public static final int MIN_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<GeoLocationObserver, Runnable> observers = new ConcurrentHashMap<>();

    public LocationApi() {
    }

    /** Registers (or re-registers with a new interval) an observer. */
    public void addLocationObserver(final GeoLocationObserver observer, int intervalMs) {
        if (observer == null) return;
        removeLocationObserver(observer);
        final long interval = Math.max(MIN_INTERVAL_MS, intervalMs);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (observers.get(observer) != this) return;
                observer.onGeoLocationChanged(currentFix());
                if (observers.get(observer) == this) handler.postDelayed(this, interval);
            }
        };
        observers.put(observer, tick);
        handler.post(tick);
    }

    public void removeLocationObserver(GeoLocationObserver observer) {
        if (observer == null) return;
        Runnable tick = observers.remove(observer);
        if (tick != null) handler.removeCallbacks(tick);
    }

    /** A fix as an observer would get it now. */
    public static TencentGeoLocation currentFix() {
        return new TencentGeoLocation(LocationSetting.status(), LocationSetting.reason(),
                LocationSetting.current());
    }
}
