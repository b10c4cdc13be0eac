package app.location.scan;

import android.location.Location;

/**
 * Callback for raw location updates and for match results.
 */
public interface LocationCallback {
    /**
     * 位置更新回调接口
     */
    void onLocationUpdate(Location location, int errorCode);

    /**
     * Delivers an {@link ArDataInfo} result.
     */
    void onMatchResult(ArDataInfo info);
}
