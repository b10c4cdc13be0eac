// Stand-in for the Tencent map SDK (native renderer, cannot run here): a marker that remembers what
// the app sets (position, title, snippet, tag, visibility, z-index, anchors, fixing point) and can be
// removed. Its info window view is built through the map's InfoWindowAdapter when read
// (getInfoWindowView), as a renderer would when drawing it.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;

public final class Marker {
    private final TencentMap map;
    private final String id;
    private final MarkerOptions options;
    private LatLng position;
    private String title;
    private String snippet;
    private Object tag;
    private boolean visible = true;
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

    public String getId() {
        return id;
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

    /** The pinned screen point {x, y}, or null when the marker follows its position. */
    public int[] getFixingPoint() {
        return fixingPoint == null ? null : fixingPoint.clone();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) infoWindowShown = false;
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

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setInfoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
    }

    public float getInfoWindowAnchorU() {
        return infoWindowAnchorU;
    }

    public float getInfoWindowAnchorV() {
        return infoWindowAnchorV;
    }

    public BitmapDescriptor getIcon() {
        return options.getIcon();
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

    public boolean isInfoWindowShown() {
        return infoWindowShown && visible && !removed && options.isViewInfoWindow();
    }

    /**
     * The info window as it would be drawn now: the adapter's getInfoWindow, else its
     * getInfoContents; null when no window is shown or no adapter is set.
     */
    public View getInfoWindowView() {
        if (!isInfoWindowShown()) return null;
        TencentMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
        if (adapter == null) return null;
        View view = adapter.getInfoWindow(this);
        return view != null ? view : adapter.getInfoContents(this);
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

    @Override
    public String toString() {
        return "Marker{" + id + ", position=" + getPosition() + ", title=" + title + ", tag=" + tag + "}";
    }
}
