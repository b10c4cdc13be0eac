/*
 * Panel for an average-speed monitoring zone that shows the average speed and the remaining
 * distance to the zone end. While a drive data update reports being inside a zone, the speed and
 * distance texts are rewritten and the overspeed flag recomputed. All four texts are recolored
 * through applyTextColor when that flag flips, and on day/night changes only when the mode
 * actually flips. Navigation start/stop and bind/unbind callbacks do nothing.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavDriveDataInfo;
import com.tencent.navix.api.model.NavRouteDataInfo;
import com.tencent.navix.api.model.NavSpeedMonitorZoneInfo;
import com.tencent.navix.core.util.ThemeResourceUtil;
import com.tencent.navix.core.util.TypefaceUtil;
import com.tencent.navix.publish.R;

import java.text.DecimalFormat;

public class NavZoneMonitorView extends NavBaseInfoLayout
        implements DayNightListener, RouteDataListener<NavRouteDataInfo> {

    private TextView speedView;
    private TextView speedLabelView;
    private TextView distanceView;
    private TextView distanceLabelView;
    private boolean overspeed;
    private boolean nightMode;
    /**
     * Only meaningful inside onDayNightStatusChange, where it records whether the mode flipped.
     */
    private boolean colorChanged;
    /**
     * Keeps its last value on updates that are outside a zone or not drive data, so the color step
     * at the end of onNavDataInfoUpdate then repeats the previous decision.
     */
    private boolean needsRefresh;

    /**
     * At most one decimal, e.g. 2.54 formats as "2.5" and 3.0 as "3".
     */
    private final DecimalFormat distanceFormat = new DecimalFormat("#.#");

    public NavZoneMonitorView(Context context) {
        super(context);
        initView(context, null);
    }

    public NavZoneMonitorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NavZoneMonitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public NavZoneMonitorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.navix_ui_view_zone_monitor_layout, this, true);
        speedView = findViewById(R.id.navix_ui_zone_monitor_speed);
        speedLabelView = findViewById(R.id.navix_ui_zone_monitor_speed_label);
        distanceView = findViewById(R.id.navix_ui_zone_monitor_remain_distance);
        distanceLabelView = findViewById(R.id.navix_ui_zone_monitor_remain_distance_label);
        Typeface typeface = TypefaceUtil.getTypeface(getContext(), "navi_sans_regular.otf");
        speedView.setTypeface(typeface);
        distanceView.setTypeface(typeface);
        // Paints the normal colors at start, since overspeed is still false here.
        applyTextColor(overspeed);
    }

    @Override
    public void onDayNightStatusChange(NavDayNightStatus dayNightStatus) {
        colorChanged = nightMode != (dayNightStatus == NavDayNightStatus.NIGHT);
        nightMode = dayNightStatus == NavDayNightStatus.NIGHT;
        if (colorChanged) {
            applyTextColor(overspeed);
        }
    }

    @Override
    public void onNavigationStartReal() {

    }

    @Override
    public void onNavigationStopReal() {

    }

    @Override
    public void onNavDataInfoUpdate(NavRouteDataInfo navDataInfo) {
        if (navDataInfo instanceof NavDriveDataInfo) {
            NavSpeedMonitorZoneInfo navSpeedMonitorZoneInfo = ((NavDriveDataInfo) navDataInfo).getNavSpeedMonitorZoneInfo();
            if (navSpeedMonitorZoneInfo != null && navSpeedMonitorZoneInfo.isInMonitorZone()) {
                // Strictly greater, so an average exactly at the limit, e.g. 80 against 80, still
                // counts as normal.
                boolean overspeed = navSpeedMonitorZoneInfo.getAverageSpeed() > navSpeedMonitorZoneInfo.getLimitSpeed();
                needsRefresh = this.overspeed != overspeed;
                this.overspeed = overspeed;
                // Distance is divided by 1000 before display, e.g. 2540 becomes 2.54 and shows as
                // "2.5".
                updateSpeedAndDistance(navSpeedMonitorZoneInfo.getAverageSpeed(), navSpeedMonitorZoneInfo.getDistanceToZoneEnd() / 1000d);
            }
        }
        if (needsRefresh) {
            applyTextColor(overspeed);
        }
    }

    @Override
    public void onViewBound() {

    }

    @Override
    public void onViewUnBound() {

    }

    private void applyTextColor(boolean overspeed) {
        int color = ThemeResourceUtil.getColor(getContext(), overspeed ? R.color.navi_guide_lane_zone_monitor_text_overspeed_color : R.color.navi_guide_lane_zone_monitor_text_normal_color);
        speedView.setTextColor(color);
        speedLabelView.setTextColor(color);
        distanceView.setTextColor(color);
        distanceLabelView.setTextColor(color);
    }

    private void updateSpeedAndDistance(int speed, double distance) {
        speedView.setText(String.valueOf(speed));
        // Shrink the distance text when a large value no longer fits in vertical layout
        if (getVisibility() == VISIBLE && getOrientation() == VERTICAL) {
            // The width check needs the current layout, hence the visible and vertical test; the
            // raw double string, e.g. "1234.5", is measured rather than the formatted text, and
            // the size stays at 18 for later updates.
            if (distance > 999 && distanceView.getPaint().measureText(distance + "") > distanceView.getWidth()) {
                distanceView.setTextSize(18.0F);
            }
        }
        distanceView.setText(distanceFormat.format(distance));
    }
}
