// Stand-in for the Tencent map SDK (native renderer, cannot run here): a marker that remembers what
// the app sets (position, title, tag, clickability, z-index, fixing point) and can be removed.
// Anchors and info windows are taken and dropped, as nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public final class Marker {
    private final TencentMap map;
    private final MarkerOptions options;
    private LatLng position;
    private String title;
    private Object tag;
    private boolean clickable = true;
    private int zIndex;
    private int[] fixingPoint;
    private boolean removed;

    /** Made by TencentMap.addMarker. */
    public Marker(TencentMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.getPosition();
        this.title = options.getTitle();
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
    }

    public void setInfoWindowAnchor(float u, float v) {
    }

    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }

    public void remove() {
        if (removed) return;
        removed = true;
        map.removeMarker(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
