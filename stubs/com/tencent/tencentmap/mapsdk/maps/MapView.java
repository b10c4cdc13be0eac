// Stand-in for the Tencent map SDK (native renderer, cannot run here): a real View that draws a
// plain background instead of map tiles. getMap() gives the TencentMap that keeps what the app sets.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    /** The plain colour drawn where the map would be. */
    public static final int BACKGROUND_COLOR = 0xFFF2EFE9;

    private final TencentMap map;

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.map = new TencentMap();
        init();
    }

    MapView(Context context, TencentMap map) {
        super(context);
        this.map = map != null ? map : new TencentMap();
        init();
    }

    private void init() {
        setBackgroundColor(BACKGROUND_COLOR);
        setWillNotDraw(false);
        map.attach(this);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Deactivates the map's location source, as the map stops asking for fixes. */
    public void onDestroy() {
        map.onDestroy();
    }
}
