/*
 * Button group that switches between a reroute button and a preview button depending on whether
 * the map is following. The two buttons are looked up from the group's layout once initViews runs,
 * and setFollow then keeps exactly one of them shown.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.publish.R;
import com.tencent.navix.ui.internal.view.ButtonGroupBase;

public class FollowButtonsView extends ButtonGroupBase {

    private NavRerouteButtonView refreshButton;
    private NavPreviewButtonView previewButton;

    public FollowButtonsView(Context context) {
        super(context);
    }

    public FollowButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FollowButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Both lookups come after super.initViews; until this method has run the fields are null
        // and setFollow would throw a NullPointerException.
        refreshButton = findViewById(R.id.navix_ui_button_refresh);
        previewButton = findViewById(R.id.navix_ui_button_preview);
    }

    public void setFollow(boolean follow) {
        if (follow) {
            refreshButton.setViewVisibility(GONE);
            previewButton.setViewVisibility(VISIBLE);
        } else {
            refreshButton.setViewVisibility(VISIBLE);
            previewButton.setViewVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.navix_ui_button_list_of_right_non_motor_layout;
    }
}
