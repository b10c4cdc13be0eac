// Stand-in for the Tencent map SDK (native renderer, cannot run here): an icon reference, either a
// Bitmap or the name of an asset. Nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String assetName;

    BitmapDescriptor(Bitmap bitmap, String assetName) {
        this.bitmap = bitmap;
        this.assetName = assetName;
    }
}
