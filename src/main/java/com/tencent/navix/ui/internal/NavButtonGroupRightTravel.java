/*
 * Right-hand column for the travel scene with traffic, refresh and two parallel-road buttons.
 * setParallelRoadStatus sets the parallel-road buttons and records their state in two flags, and
 * onNavModeChange uses those flags to restore them when a route is followed again.
 * hideRerouteButtons clears both buttons and both flags, so a later mode change keeps them hidden
 * until a new status arrives.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavMode;
import com.tencent.navix.api.model.NavParallelRoadStatus;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.internal.view.ButtonGroupBase;

public class NavButtonGroupRightTravel extends ButtonGroupBase {

    private NavTrafficButtonView trafficButton;
    private NavRerouteButtonView refreshButton;
    private NavRerouteButtonView onBridgeButton;
    private NavRerouteButtonView onSideRoadButton;
    /**
     * Last visibility chosen for the bridge and side-road buttons; the flags persist across mode
     * changes so the buttons can be restored, and only setParallelRoadStatus or hideRerouteButtons
     * change them.
     */
    private boolean onBridgeShown = false;
    private boolean sideRoadShown = false;

    public NavButtonGroupRightTravel(Context context) {
        super(context);
    }

    public NavButtonGroupRightTravel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavButtonGroupRightTravel(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavButtonGroupRightTravel(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initChildViews() {
        super.initChildViews();
        trafficButton = findViewById(R.id.navix_ui_button_traffic);
        refreshButton = findViewById(R.id.navix_ui_button_refresh);
        onBridgeButton = findViewById(R.id.navix_ui_button_on_bridge);
        onSideRoadButton = findViewById(R.id.navix_ui_button_on_side_road);
    }

    public void hideRerouteButtons() {
        onBridgeButton.setViewVisibility(GONE);
        onSideRoadButton.setViewVisibility(GONE);
        onBridgeShown = false;
        sideRoadShown = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.navix_ui_button_list_of_right_layout_travel;
    }


    @Override
    public void onNavModeChange(NavMode mode, boolean isTakingRoute) {
        super.onNavModeChange(mode, isTakingRoute);
        // Following a route swaps traffic and refresh for the parallel-road buttons, which come
        // back only if flagged. Otherwise the parallel-road buttons are hidden but their flags are
        // kept, so returning to route following brings them back.
        if (isTakingRoute) {
            trafficButton.setViewVisibility(GONE);
            refreshButton.setViewVisibility(GONE);
            onBridgeButton.setViewVisibility(onBridgeShown ? VISIBLE : GONE);
            onSideRoadButton.setViewVisibility(sideRoadShown ? VISIBLE : GONE);
        } else {
            trafficButton.setViewVisibility(VISIBLE);
            refreshButton.setViewVisibility(VISIBLE);
            onBridgeButton.setViewVisibility(GONE);
            onSideRoadButton.setViewVisibility(GONE);
        }
    }

    public void setParallelRoadStatus(NavParallelRoadStatus status) {
        // Same threshold as the non-travel group: a hint value above zero shows the button and
        // stores the hint object as its tag. The flag is updated in both branches so it always
        // matches the last status.
        if (status.getFirstHintType().asValue() > 0) {
            onBridgeButton.setViewVisibility(VISIBLE);
            onBridgeButton.setHintType(status.getFirstHintType().asValue());
            onBridgeButton.setTag(R.id.navix_ui_label_button_tag_id, status.getFirstHintType());
            onBridgeShown = true;
        } else {
            onBridgeButton.setViewVisibility(GONE);
            onBridgeShown = false;
        }

        if (status.getSecHintType().asValue() > 0) {
            onSideRoadButton.setViewVisibility(VISIBLE);
            onSideRoadButton.setHintType(status.getSecHintType().asValue());
            onSideRoadButton.setTag(R.id.navix_ui_label_button_tag_id, status.getSecHintType());
            sideRoadShown = true;
        } else {
            onSideRoadButton.setViewVisibility(GONE);
            sideRoadShown = false;
        }
    }
}
