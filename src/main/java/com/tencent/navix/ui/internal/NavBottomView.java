/*
 * Builds the bottom panel of the navigation screen from an inflated layout and switches which of
 * its groups are shown: the normal info and traffic-bar group, an exit-confirmation group laid
 * over it, and a recommended-route panel. User actions on these child views are forwarded to one
 * optional ActionCallback, and each forward is skipped while none is set. Day/night changes reload
 * themed backgrounds, icons and text colours, and mode changes choose between the continue button
 * and the ETA info. Child views are looked up once in initViews, so every other method assumes the
 * inflated layout holds each referenced id.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavMode;
import com.tencent.navix.api.model.NavRecommendRouteInfo;
import com.tencent.navix.core.util.ThemeResourceUtil;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.component.NavTrafficBar;
import com.tencent.navix.ui.internal.view.HorizontalTrafficBar;

/**
 * 底部状态信息
 */
public class NavBottomView extends NavBaseView implements DayNightListener, NavModeListener {
    /**
     * Receives the panel's user actions; onTrafficBarChanged is called once for each non-null
     * setActionCallback, with isHorizontal true and this panel's own bar.
     */
    public interface ActionCallback {
        void onContinueClicked();

        void onTrafficBarChanged(boolean isHorizontal, NavTrafficBar navTrafficBar);

        void onRecommendRouteSelected(String routeId);

        void onSettingClicked();

        void onExitConfirmed();
    }

    private SimpleConfigurableImageView exitButton;
    private SimpleConfigurableImageView settingButton;
    private View normalGroup;
    private View exitGroup;
    private TextView exitConfirmButton;
    private TextView exitCancelButton;
    private HorizontalTrafficBar trafficBar;
    private NavEtaInfoView etaInfoView;
    private View bgGroup;
    private NavRecommendView recommendView;
    private NavExplainDetailView explainDetailView;
    /**
     * May be null; each forward checks it first, so events that happen before setActionCallback
     * are dropped, not queued.
     */
    private ActionCallback actionCallback;
    private TextView continueConfirmButton;

    public NavBottomView(Context context) {
        super(context);
        initViews();
    }

    public NavBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NavBottomView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with attachToRoot true so the layout's views become children of this view;
        // every findViewById call below depends on that having happened first.
        LayoutInflater.from(getContext()).inflate(R.layout.navix_ui_navigation_bottom, this, true);
        exitButton = findViewById(R.id.navix_ui_bottom_exit);
        settingButton = findViewById(R.id.navix_ui_bottom_setting);
        normalGroup = findViewById(R.id.navix_ui_bottom_normal_group);
        exitGroup = findViewById(R.id.navix_ui_bottom_exit_group);
        exitConfirmButton = findViewById(R.id.navix_ui_bottom_exit_confirm);
        exitCancelButton = findViewById(R.id.navix_ui_bottom_exit_cancel);
        recommendView = findViewById(R.id.navix_ui_recommend_view);
        // The recommend panel starts hidden; its onClose restores the normal group and traffic bar
        // that showRecommendRoute hid.
        recommendView.setViewVisibility(GONE);
        recommendView.setActionCallback(new NavRecommendView.RecommendActionCallback() {
            @Override
            public void onRouteSelected(String routeId) {
                if (actionCallback != null) {
                    actionCallback.onRecommendRouteSelected(routeId);
                }
            }

            @Override
            public void onClose() {
                showNormalGroup();
            }
        });
        explainDetailView = findViewById(R.id.navix_ui_explain_detail_view);
        continueConfirmButton = findViewById(R.id.navix_ui_bottom_continue_confirm);
        etaInfoView = findViewById(R.id.navix_ui_bottom_info_area);
        bgGroup = findViewById(R.id.navix_ui_bottom_bg_group);
        trafficBar = findViewById(R.id.navix_ui_bottom_horizontal_traffic_bar);

        // The exit button only shows the confirm group; leaving navigation needs a second tap on
        // exitConfirmButton.
        exitButton.setOnClickListener((v) -> showExitGroup());
        settingButton.setOnClickListener((v) -> {
            if (actionCallback != null) {
                actionCallback.onSettingClicked();
            }
        });
        continueConfirmButton.setOnClickListener((v -> {
            if (actionCallback != null) {
                actionCallback.onContinueClicked();
            }
        }));
        // Android marks a view clickable even when it is given a null listener, so taps on empty
        // parts of this panel are consumed here instead of reaching views behind it.
        setOnClickListener(null);
    }

    private void showNormalGroup() {
        normalGroup.setVisibility(VISIBLE);
        trafficBar.setViewVisibility(VISIBLE);
    }

    /**
     * Both button listeners are registered again on every show, and each replaces the previous
     * one, so one handler per button is active. Confirm hides the group before notifying the
     * callback, so the panel is already back to normal when the host reacts.
     */
    private void showExitGroup() {
        exitGroup.setVisibility(VISIBLE);
        exitConfirmButton.setOnClickListener((v) -> {
            hideExitGroup();
            if (actionCallback != null) {
                actionCallback.onExitConfirmed();
            }
        });
        exitCancelButton.setOnClickListener((v) -> hideExitGroup());
    }

    @Override
    public void onDayNightStatusChange(NavDayNightStatus status) {
        // Each drawable and colour is looked up through ThemeResourceUtil against the current
        // context, so the values follow whatever theme is active when this is called.
        normalGroup.setBackgroundResource(
                ThemeResourceUtil.getDrawableResId(getContext(), R.drawable.nav_bottom_info_bg));
        exitGroup.setBackgroundResource(
                ThemeResourceUtil.getDrawableResId(getContext(), R.drawable.nav_bottom_info_bg));
        exitButton.setImageDrawable(
                ThemeResourceUtil.getDrawable(getContext(), R.drawable.navix_svg_icon_exit));
        settingButton.setImageDrawable(
                ThemeResourceUtil.getDrawable(getContext(), R.drawable.navix_svg_icon_setting));
        exitCancelButton.setTextColor(getResources().getColor(
                ThemeResourceUtil.getColorResId(getContext(),
                        R.color.navix_ui_color_bottom_view_text_main)));
        continueConfirmButton.setTextColor(getResources().getColor(
                ThemeResourceUtil.getColorResId(getContext(),
                        R.color.navix_ui_color_bottom_view_text_continue)));
    }

    @Override
    public void onNavModeChange(NavMode mode, boolean isTakingRoute) {
        // The two views are kept mutually exclusive: while a route is being followed the ETA info
        // shows and the continue button hides, and the reverse otherwise.
        continueConfirmButton.setVisibility(isTakingRoute ? GONE : VISIBLE);
        etaInfoView.setViewVisibility(isTakingRoute ? VISIBLE : GONE);
    }

    /**
     * Hides the normal group and traffic bar before handing the info to the recommend view; they
     * return only through the recommend view's onClose.
     */
    public void showRecommendRoute(NavRecommendRouteInfo recommendRouteInfo) {
        normalGroup.setVisibility(GONE);
        trafficBar.setViewVisibility(GONE);
        recommendView.setRecommendInfo(recommendRouteInfo);
    }

    public void setExplainDetail(NavRouteRouteExplainView.RouteExplainInfo routeExplainInfo) {
        explainDetailView.setExplainInfo(routeExplainInfo);
    }

    /**
     * Only the exit group is hidden; normalGroup is left alone because showExitGroup never hid it.
     */
    private void hideExitGroup() {
        exitGroup.setVisibility(GONE);
    }

    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        // Fires onTrafficBarChanged at once so a host registered late still learns about the
        // horizontal bar; passing null clears the callback without any notification.
        if (this.actionCallback != null) {
            this.actionCallback.onTrafficBarChanged(true, trafficBar);
        }
    }

}
