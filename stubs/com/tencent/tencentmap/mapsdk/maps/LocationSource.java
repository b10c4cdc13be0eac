// Stand-in for the Tencent map SDK (native renderer, cannot run here): the app's source of the
// my-location fix. The map calls activate() when my-location is enabled and deactivate() when it
// is turned off, the source replaced or the map destroyed.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
