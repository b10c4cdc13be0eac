// Stand-in for the Tencent navigation SDK (NavX, not served): answer to a driving route request;
// exactly one of plan / error is null.
package com.tencent.navix.api.plan;

import com.tencent.navix.api.model.NavDriveRoute;
import com.tencent.navix.api.model.NavError;
import com.tencent.navix.api.model.NavRoutePlan;

public interface DriveRoutePlanRequestCallback {
    void onResultCallback(NavRoutePlan<NavDriveRoute> plan, NavError error);
}
