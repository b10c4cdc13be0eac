// Stand-in for the Tencent navigation SDK (NavX, not served): route request settings; only the
// travel mode the app uses.
package com.tencent.navix.api.model;

public class NavRouteReqParam {
    public enum TravelMode {
        TravelModeDriving
    }
}
