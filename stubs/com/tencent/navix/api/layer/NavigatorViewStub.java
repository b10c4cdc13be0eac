// Stand-in for the Tencent navigation SDK (NavX, not served): a placeholder view that, on inflate(),
// puts the navigation root view inside itself (driving, the one travel mode there is).
package com.tencent.navix.api.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.navix.api.model.NavRouteReqParam;

public class NavigatorViewStub extends FrameLayout {
    private View navigatorView;

    public NavigatorViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTravelMode(NavRouteReqParam.TravelMode travelMode) {
    }

    /** Makes the root view once (a NavigatorLayerRootDrive for driving) and returns it. */
    public View inflate() {
        if (navigatorView == null) {
            navigatorView = new NavigatorLayerRootDrive(getContext());
            addView(navigatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return navigatorView;
    }

    /** The inflated root view, or null before inflate(). */
    public View getNavigatorView() {
        return navigatorView;
    }
}
