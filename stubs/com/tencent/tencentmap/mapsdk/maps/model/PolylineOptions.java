// Stand-in for the Tencent map SDK (native renderer, cannot run here): the settings of a line; only
// its points are kept (a test reads them back), as nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    /** Null entries are skipped. */
    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        if (latLngs != null) {
            for (LatLng p : latLngs) {
                if (p != null) points.add(p);
            }
        }
        return this;
    }

    public PolylineOptions lineCap(boolean lineCap) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions borderColor(int borderColor) {
        return this;
    }

    public PolylineOptions borderWidth(float borderWidth) {
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        return this;
    }

    public PolylineOptions arrowSpacing(int arrowSpacing) {
        return this;
    }

    public PolylineOptions arrowTexture(BitmapDescriptor arrowTexture) {
        return this;
    }

    public PolylineOptions zIndex(int zIndex) {
        return this;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
