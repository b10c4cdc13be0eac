// Stand-in for the Tencent map SDK (native renderer, cannot run here): the settings a marker is
// created from (its position and title; the icon and info-window switch are not kept, as nothing
// is drawn). The marker keeps this object and hands it out through Marker.getOptions().
package com.tencent.tencentmap.mapsdk.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;

    public MarkerOptions() {
    }

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions viewInfoWindow(boolean viewInfoWindow) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
