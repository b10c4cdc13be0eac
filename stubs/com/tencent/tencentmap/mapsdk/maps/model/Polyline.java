// Stand-in for the Tencent map SDK (native renderer, cannot run here): a line kept on the map
// until removed or the map is cleared.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.List;

public final class Polyline {
    private final TencentMap map;
    private final PolylineOptions options;
    private boolean removed;

    /** Made by TencentMap.addPolyline. */
    public Polyline(TencentMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.removePolyline(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
