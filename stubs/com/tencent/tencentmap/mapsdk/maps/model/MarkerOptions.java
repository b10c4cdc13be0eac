// Stand-in for the Tencent map SDK (native renderer, cannot run here): the settings a marker is
// created from. The marker keeps this object, so later changes through Marker.getOptions() (e.g.
// viewInfoWindow(false)) apply to that marker.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean viewInfoWindow = true;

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
        this.icon = icon;
        return this;
    }

    /** Whether the marker may show an info window at all (default true). */
    public MarkerOptions viewInfoWindow(boolean viewInfoWindow) {
        this.viewInfoWindow = viewInfoWindow;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isViewInfoWindow() {
        return viewInfoWindow;
    }
}
