// Stand-in for the Tencent map SDK (native renderer, cannot run here): builds camera changes.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        if (position == null || position.target == null) {
            throw new IllegalArgumentException("camera position needs a target");
        }
        return new CameraUpdate(position, null, 0);
    }

    /** Fits the bounds in the map view, leaving padding pixels on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) {
            throw new IllegalArgumentException("bounds must not be null");
        }
        return new CameraUpdate(null, bounds, padding);
    }
}
