// Stand-in for the Tencent map SDK (native renderer, cannot run here): a marker that remembers what
// the app sets (position, title, tag, clickability, z-index, anchors, fixing point) and can be
// removed.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public final class Marker {
    private final TencentMap map;
    private final String id;
    private final MarkerOptions options;
    private LatLng position;
    private String title;
    private String snippet;
    private Object tag;
    private boolean clickable = true;
    private int zIndex;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float infoWindowAnchorU = 0.5f;
    private float infoWindowAnchorV = 0.0f;
    private int[] fixingPoint;
    private boolean infoWindowShown;
    private boolean removed;

    /** Made by TencentMap.addMarker. */
    public Marker(TencentMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.options = options;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /**
     * With a fixing point set the marker stays at that screen point, so its position is the map
     * point under it for the current camera.
     */
    public LatLng getPosition() {
        if (fixingPoint != null) {
            return map.latLngAtScreenPoint(fixingPoint[0], fixingPoint[1]);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.fixingPoint = null;
    }

    /** Pins the marker to a screen point (pixels in the map view); it no longer moves with the map. */
    public void setFixingPoint(int x, int y) {
        this.fixingPoint = new int[]{x, y};
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setInfoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
    }

    /**
     * Shows the info window unless the options say viewInfoWindow(false) or the marker is removed.
     * Unless the map allows several windows, the others close.
     */
    public void showInfoWindow() {
        if (removed || !options.isViewInfoWindow()) return;
        map.onInfoWindowShown(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        if (removed) return;
        removed = true;
        infoWindowShown = false;
        map.removeMarker(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
