// Stand-in for the Tencent map SDK (native renderer, cannot run here): an icon reference. Nothing
// is drawn, so it keeps neither the Bitmap nor the asset name it was made from.
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
