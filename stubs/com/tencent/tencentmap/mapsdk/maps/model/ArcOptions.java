// Stand-in for the Tencent map SDK (native renderer, cannot run here): the settings of an arc
// between two points; kept as the app sets them, not drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class ArcOptions {
    private LatLng startPoint;
    private LatLng endPoint;
    private float angle;
    private float width = 10f;
    private int color = 0xFF000000;

    public ArcOptions points(LatLng start, LatLng end) {
        this.startPoint = start;
        this.endPoint = end;
        return this;
    }

    public ArcOptions angle(float angle) {
        this.angle = angle;
        return this;
    }

    public ArcOptions width(float width) {
        this.width = width;
        return this;
    }

    public ArcOptions color(int color) {
        this.color = color;
        return this;
    }
}
