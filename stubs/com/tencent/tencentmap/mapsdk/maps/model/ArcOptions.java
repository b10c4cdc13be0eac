// Stand-in for the Tencent map SDK (native renderer, cannot run here): the settings of an arc
// between two points; none is kept, as nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class ArcOptions {
    public ArcOptions points(LatLng start, LatLng end) {
        return this;
    }

    public ArcOptions angle(float angle) {
        return this;
    }

    public ArcOptions width(float width) {
        return this;
    }

    public ArcOptions color(int color) {
        return this;
    }
}
