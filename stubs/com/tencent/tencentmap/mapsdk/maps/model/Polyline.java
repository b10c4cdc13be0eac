// Stand-in for the Tencent map SDK (native renderer, cannot run here): a line kept on the map
// until removed or the map is cleared.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.List;

public final class Polyline {
    private final TencentMap map;
    private final String id;
    private final PolylineOptions options;
    private boolean removed;

    /** Made by TencentMap.addPolyline. */
    public Polyline(TencentMap map, String id, PolylineOptions options) {
        this.map = map;
        this.id = id;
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
