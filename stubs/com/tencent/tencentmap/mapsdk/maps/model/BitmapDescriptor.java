// Stand-in for the Tencent map SDK (native renderer, cannot run here): an icon reference, either a
// Bitmap or the name of an asset. Nothing is drawn; it is only kept so a test can see which icon was set.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String assetName;

    BitmapDescriptor(Bitmap bitmap, String assetName) {
        this.bitmap = bitmap;
        this.assetName = assetName;
    }

    /** The bitmap given to fromBitmap, or null for an asset descriptor. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The asset name given to fromAsset, or null for a bitmap descriptor. */
    public String getAssetName() {
        return assetName;
    }
}
