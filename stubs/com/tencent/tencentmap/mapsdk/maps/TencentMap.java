// Stand-in for the Tencent map SDK (native renderer, cannot run here): keeps what the app sets;
// draws nothing. Markers, polylines, arcs, the camera, the camera listener and the location source
// are kept (the map-click listener, info-window adapter, my-location style and the fixes the source
// hands over are not, as nothing is drawn or tapped); the markers, polylines and arcs can be read
// back (getMarkers(), getPolylines(), getArcs()). Camera updates really move the camera and,
// as the real map does after a move, the camera listener is called on the main looper
// (onCameraChange then onCameraChangeFinished). Screen <-> map conversion uses a plain Web
// Mercator projection (256 px tiles times the display density); bearing and tilt are ignored.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.Arc;
import com.tencent.tencentmap.mapsdk.maps.model.ArcOptions;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    /** Camera of a new map: Tiananmen, Beijing, zoom 10. */
    public static final CameraPosition DEFAULT_CAMERA =
            new CameraPosition(new LatLng(39.908823, 116.397470), 10f, 0f, 0f);
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 20f;
    /** View size assumed for projections while the map has no laid-out view. */
    private static final int FALLBACK_WIDTH = 1080;
    private static final int FALLBACK_HEIGHT = 1920;
    private static final float FALLBACK_DENSITY = 3f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinished(CameraPosition cameraPosition);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Arc> arcs = new ArrayList<>();
    private View view;
    private CameraPosition camera = DEFAULT_CAMERA;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;
    private boolean locationSourceActive;
    private boolean myLocationEnabled;

    TencentMap() {
    }

    void attach(View view) {
        this.view = view;
    }

    // ---- markers, lines, arcs ------------------------------------------------------------

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(this, options);
        polylines.add(line);
        return line;
    }

    public Arc addArc(ArcOptions options) {
        Arc arc = new Arc(this);
        arcs.add(arc);
        return arc;
    }

    /** Removes every marker, polyline and arc; listeners, camera and location settings stay. */
    public void clear() {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        for (Polyline p : new ArrayList<>(polylines)) p.remove();
        for (Arc a : new ArrayList<>(arcs)) a.remove();
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Arc> getArcs() {
        return new ArrayList<>(arcs);
    }

    /** Called by Marker.remove(). */
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        if (!marker.isRemoved()) marker.remove();
    }

    /** Called by Polyline.remove(). */
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        if (!polyline.isRemoved()) polyline.remove();
    }

    /** Called by Arc.remove(). */
    public void removeArc(Arc arc) {
        arcs.remove(arc);
        if (!arc.isRemoved()) arc.remove();
    }

    // ---- info windows ----------------------------------------------------------------------

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    public void enableMultipleInfowindow(boolean enable) {
    }

    // ---- camera ----------------------------------------------------------------------------

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /** Moves at once (nothing is animated); the listener calls follow on the main looper. */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) return;
        camera = update.position != null ? update.position : fit(update.bounds, update.padding);
        final CameraPosition moved = camera;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener listener = cameraChangeListener;
                if (listener != null) {
                    listener.onCameraChange(moved);
                    listener.onCameraChangeFinished(moved);
                }
            }
        });
    }

    private CameraPosition fit(LatLngBounds bounds, int padding) {
        int[] size = viewSize();
        double tile = 256.0 * density();
        double west = mercatorX(bounds.southwest.longitude);
        double east = mercatorX(bounds.northeast.longitude);
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double availableW = Math.max(1, size[0] - 2 * padding);
        double availableH = Math.max(1, size[1] - 2 * padding);
        double zoom = MAX_ZOOM;
        if (east - west > 0) zoom = Math.min(zoom, log2(availableW / (tile * (east - west))));
        if (south - north > 0) zoom = Math.min(zoom, log2(availableH / (tile * (south - north))));
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        LatLng center = new LatLng(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2));
        return new CameraPosition(center, (float) zoom, camera.tilt, camera.bearing);
    }

    /**
     * The map point drawn at a screen point of the map view (pixels), for the current camera.
     * Before the view is laid out there is no screen, so this is the camera target.
     */
    public LatLng latLngAtScreenPoint(int x, int y) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return camera.target;
        int[] size = viewSize();
        double world = 256.0 * density() * Math.pow(2, camera.zoom);
        double px = mercatorX(camera.target.longitude) * world + (x - size[0] / 2.0);
        double py = mercatorY(camera.target.latitude) * world + (y - size[1] / 2.0);
        return new LatLng(latitudeOf(py / world), longitudeOf(px / world));
    }

    private int[] viewSize() {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        return new int[]{FALLBACK_WIDTH, FALLBACK_HEIGHT};
    }

    private float density() {
        if (view != null && view.getWidth() > 0) {
            return view.getResources().getDisplayMetrics().density;
        }
        return FALLBACK_DENSITY;
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double clamped = Math.max(-85.05112878, Math.min(85.05112878, lat));
        double s = Math.sin(Math.toRadians(clamped));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    // ---- listeners -------------------------------------------------------------------------

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    // ---- my location -----------------------------------------------------------------------

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) return;
        deactivateSource();
        this.locationSource = source;
        if (myLocationEnabled) activateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        if (enabled) activateSource();
        else deactivateSource();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    private void activateSource() {
        if (locationSource == null || locationSourceActive) return;
        locationSourceActive = true;
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
            }
        });
    }

    private void deactivateSource() {
        if (locationSource != null && locationSourceActive) {
            locationSourceActive = false;
            locationSource.deactivate();
        }
    }

    void onDestroy() {
        deactivateSource();
    }

    // ---- snapshot --------------------------------------------------------------------------

    /**
     * Draws the map view (its plain background and children) into a bitmap of the view's size
     * (1x1 before layout) and hands it to the callback on the main looper.
     */
    public void snapshot(final SnapshotReadyCallback callback, Bitmap.Config config) {
        int w = view != null ? Math.max(1, view.getWidth()) : 1;
        int h = view != null ? Math.max(1, view.getHeight()) : 1;
        final Bitmap bitmap = Bitmap.createBitmap(w, h, config != null ? config : Bitmap.Config.ARGB_8888);
        if (view != null) view.draw(new Canvas(bitmap));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSnapshotReady(bitmap);
            }
        });
    }
}
