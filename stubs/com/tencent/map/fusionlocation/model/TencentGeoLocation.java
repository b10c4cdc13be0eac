// Stand-in for the Tencent location SDK (device positioning, cannot run here): what a location
// observer receives: a status (0 = TencentLocation.ERROR_OK), a reason and the fix. With a failed
// status the fix is still the last setting read, as a stale location.
package com.tencent.map.fusionlocation.model;

import com.tencent.map.geolocation.TencentLocation;

public class TencentGeoLocation {
    private final int status;
    private final String reason;
    private final TencentLocation location;

    public TencentGeoLocation(int status, String reason, TencentLocation location) {
        this.status = status;
        this.reason = reason;
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public TencentLocation getLocation() {
        return location;
    }
}
