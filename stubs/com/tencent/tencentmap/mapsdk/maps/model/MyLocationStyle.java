// Stand-in for the Tencent map SDK (native renderer, cannot run here): how the my-location dot
// would look; not kept, as nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class MyLocationStyle {
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle icon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeWidth(int width) {
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        return this;
    }
}
