/*
 * Right-hand column that shows up to two parallel-road buttons, one for the first hint type and
 * one for the second, and hides itself whenever neither is needed. setParallelRoadStatus decides
 * each button from the status, and hideButtons clears both along with the group.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavParallelRoadStatus;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.internal.view.ButtonGroupBase;

public class NavButtonGroupRight extends ButtonGroupBase {

    private NavRerouteButtonView bridgeButton;
    private NavRerouteButtonView sideRoadButton;

    public NavButtonGroupRight(Context context) {
        super(context);
    }

    public NavButtonGroupRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavButtonGroupRight(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavButtonGroupRight(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initChildViews() {
        super.initChildViews();
        bridgeButton = findViewById(R.id.navix_ui_button_on_bridge);
        sideRoadButton = findViewById(R.id.navix_ui_button_on_side_road);
    }

    /**
     * Hides both buttons and the whole group; the next setParallelRoadStatus call can show them
     * again.
     */
    public void hideButtons() {
        bridgeButton.setViewVisibility(GONE);
        sideRoadButton.setViewVisibility(GONE);
        setViewVisibility(GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.navix_ui_button_list_of_right_layout;
    }

    public void setParallelRoadStatus(NavParallelRoadStatus status) {
        boolean isBridgeVisible = false;
        // A hint value above zero shows the button, and zero or less hides it. The hint object is
        // also stored as a tag under navix_ui_label_button_tag_id, so a reader of that tag can
        // recover which hint the button stands for.
        if (status.getFirstHintType().asValue() > 0) {
            bridgeButton.setViewVisibility(VISIBLE);
            bridgeButton.setHintType(status.getFirstHintType().asValue());
            bridgeButton.setTag(R.id.navix_ui_label_button_tag_id, status.getFirstHintType());
            isBridgeVisible = true;
        } else {
            bridgeButton.setViewVisibility(GONE);
        }

        boolean isSideRoadVisible = false;
        if (status.getSecHintType().asValue() > 0) {
            sideRoadButton.setViewVisibility(VISIBLE);
            sideRoadButton.setHintType(status.getSecHintType().asValue());
            sideRoadButton.setTag(R.id.navix_ui_label_button_tag_id, status.getSecHintType());
            isSideRoadVisible = true;
        } else {
            sideRoadButton.setViewVisibility(GONE);
        }

        // The group stays visible if either button is; for example, first hint 0 and second hint 2
        // leaves only the side-road button and the group shown.
        setViewVisibility(isBridgeVisible || isSideRoadVisible ? VISIBLE : GONE);
    }
}
