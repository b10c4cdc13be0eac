// Stand-in for the Tencent navigation SDK (NavX, not served): receives location updates from
// LocationApi.
package com.tencent.navix.api.location;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;

public interface GeoLocationObserver {
    void onGeoLocationChanged(TencentGeoLocation geoLocation);
}
