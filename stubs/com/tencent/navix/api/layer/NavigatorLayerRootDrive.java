// Stand-in for the Tencent navigation SDK (NavX, not served): the navigation screen's root view,
// a plain View (background only) that holds the layer views added to it; the lifecycle calls need
// nothing.
package com.tencent.navix.api.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NavigatorLayerRootDrive extends FrameLayout {
    /** The plain colour drawn where the navigation map would be. */
    public static final int BACKGROUND_COLOR = 0xFFF2EFE9;

    private final List<View> layers = new ArrayList<>();

    public NavigatorLayerRootDrive(Context context) {
        this(context, null);
    }

    public NavigatorLayerRootDrive(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    public void addViewLayer(View layer) {
        if (layer == null || layers.contains(layer)) return;
        layers.add(layer);
        addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeViewLayer(View layer) {
        if (layer == null || !layers.remove(layer)) return;
        removeView(layer);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
