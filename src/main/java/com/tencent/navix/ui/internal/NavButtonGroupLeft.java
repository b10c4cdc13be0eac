/*
 * Left-hand column of map buttons for the drive scene, holding TTS, traffic, reroute and preview
 * buttons found in the layout returned by getLayoutId. The base class's initChildViews runs first,
 * then the children are looked up and this group registers itself for TTS changes. Each button's
 * visibility is recomputed on every nav mode change, and the traffic button also depends on the
 * scene set through setNavScene.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavMode;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.NavigatorLayerView;
import com.tencent.navix.ui.internal.view.ButtonGroupBase;

public class NavButtonGroupLeft extends ButtonGroupBase implements NavTtsButtonView.TtsChangeListener {

    private NavTrafficButtonView trafficButton;
    private NavRerouteButtonView rerouteButton;
    private NavPreviewButtonView previewButton;
    private NavTtsButtonView ttsButton;
    /**
     * Defaults to Drive; it is read only inside onNavModeChange, so a new scene takes effect at
     * the next mode change.
     */
    private NavigatorLayerView.NavScene navScene = NavigatorLayerView.NavScene.Drive;

    public NavButtonGroupLeft(Context context) {
        super(context);
    }

    public NavButtonGroupLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavButtonGroupLeft(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NavButtonGroupLeft(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initChildViews() {
        super.initChildViews();
        ttsButton = findViewById(R.id.navix_ui_button_tts);
        trafficButton = findViewById(R.id.navix_ui_button_traffic);
        rerouteButton = findViewById(R.id.navix_ui_button_refresh);
        previewButton = findViewById(R.id.navix_ui_button_preview);
        ttsButton.setTtsChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.navix_ui_button_list_of_left_layout;
    }

    @Override
    public void onTtsStateChanged(boolean isTtsOn, boolean isUserActive) {
        // In following mode, a user-initiated switch that leaves TTS off hides the button; the
        // check reads the button's own state rather than the isTtsOn argument.
        if (followingMode) {
            if (!ttsButton.isTtsOn() && isUserActive) {
                ttsButton.setViewVisibility(GONE);
            }
        }
    }

    @Override
    public void onNavModeChange(NavMode mode, boolean isTakingRoute) {
        super.onNavModeChange(mode, isTakingRoute);
        if (isTakingRoute) {
            // While following a route the TTS button is shown only when TTS is off, so TTS being
            // on hides it.
            if (!ttsButton.isTtsOn()) {
                ttsButton.setViewVisibility(VISIBLE);
            } else {
                ttsButton.setViewVisibility(GONE);
            }
            trafficButton.setViewVisibility(GONE);
            rerouteButton.setViewVisibility(GONE);
            previewButton.setViewVisibility(VISIBLE);
        } else {
            ttsButton.setViewVisibility(VISIBLE);
            // Outside Drive the traffic button is not changed here, so it keeps whatever
            // visibility it had before.
            if (navScene == NavigatorLayerView.NavScene.Drive) {
                trafficButton.setViewVisibility(VISIBLE);
            }
            rerouteButton.setViewVisibility(VISIBLE);
            previewButton.setViewVisibility(VISIBLE);
        }
    }

    public void setNavScene(NavigatorLayerView.NavScene navScene) {
        this.navScene = navScene;
    }
}
