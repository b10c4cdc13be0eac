// Stand-in for the Tencent map SDK (native renderer, cannot run here): makes icon references.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor();
    }
}
