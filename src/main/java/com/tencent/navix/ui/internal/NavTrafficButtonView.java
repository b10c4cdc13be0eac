/*
 * Traffic-layer toggle button whose icon is a themed status background, with a traffic-lights icon
 * drawn on it only while traffic is on.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.core.util.ThemeResourceUtil;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.internal.view.LabelButton;

public class NavTrafficButtonView extends LabelButton {

    private boolean trafficOn;

    public NavTrafficButtonView(Context context) {
        super(context);
        initView();
    }

    public NavTrafficButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavTrafficButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setIconResource(R.drawable.navix_svg_icon_traffic_status);
        setLabelResource(R.string.navix_ui_button_traffic);
    }

    @Override
    public void onDayNightStatusChange(NavDayNightStatus dayNightStatus) {
        super.onDayNightStatusChange(dayNightStatus);
        // Replays the stored flag after the base class records the new status, so both drawables
        // are resolved again for the current theme.
        setTrafficOn(trafficOn);
    }

    public void setTrafficOn(boolean trafficOn) {
        this.trafficOn = trafficOn;
        // The themed ids are looked up on every call, which is why setTrafficOn doubles as the
        // theme refresh; with traffic off the foreground icon is cleared and only this background
        // remains.
        setIconBackgroundResource(ThemeResourceUtil.getThemedIconId(getContext(), R.drawable.navix_svg_icon_traffic_status));
        if (trafficOn) {
            setIconResource(ThemeResourceUtil.getThemedResourceId(getContext(), R.drawable.navix_svg_icon_traffic_lights));
        } else {
            setIconResource(null);
        }

    }
}
