// Stand-in for the Tencent place search SDK (a web service, not reachable here): reverse geocoding
// request: a point, whether to list nearby places, and their search radius.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Geo2AddressParam {
    private final LatLng location;
    private boolean getPoi;
    private PoiOptions poiOptions;

    public Geo2AddressParam(LatLng location) {
        this.location = location;
    }

    /** Whether the result lists nearby places (pois). */
    public Geo2AddressParam getPoi(boolean getPoi) {
        this.getPoi = getPoi;
        return this;
    }

    public Geo2AddressParam setPoiOptions(PoiOptions options) {
        this.poiOptions = options;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }

    public boolean isGetPoi() {
        return getPoi;
    }

    public PoiOptions getPoiOptions() {
        return poiOptions;
    }

    public static class PoiOptions {
        /** Radius used when none is set, metres. */
        public static final int DEFAULT_RADIUS = 1000;
        private int radius = DEFAULT_RADIUS;

        /** Metres. */
        public PoiOptions setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /** Not kept; the stand-in always orders places by distance. */
        public PoiOptions setPolicy(int policy) {
            return this;
        }

        public int getRadius() {
            return radius;
        }
    }
}
