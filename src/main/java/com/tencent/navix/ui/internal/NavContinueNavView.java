/*
 * Layout that is shown only when navigation is not following a route, hiding itself as soon as
 * route following starts.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavMode;

public class NavContinueNavView extends NavBaseLayout implements NavModeListener {

    public NavContinueNavView(Context context) {
        super(context);
    }

    public NavContinueNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavContinueNavView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onNavModeChange(NavMode mode, boolean isTakingRoute) {
        // Visibility depends only on isTakingRoute; the mode value has no effect here.
        if (isTakingRoute) {
            setViewVisibility(GONE);
        } else {
            setViewVisibility(VISIBLE);
        }
    }
}
