/*
 * Left-hand button column for the travel scene, with setting, TTS, preview and exit buttons taken
 * from its own layout. The base initChildViews runs before the lookups, and this group listens to
 * the TTS button so it can hide it in following mode. On a nav mode change only the TTS and
 * preview buttons are adjusted; the setting and exit buttons keep the visibility they had.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavMode;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.internal.view.ButtonGroupBase;

public class NavButtonGroupLeftTravel extends ButtonGroupBase implements NavTtsButtonView.TtsChangeListener {

    private NavSettingButtonView settingButton;
    private NavTtsButtonView ttsButton;
    private NavPreviewButtonView previewButton;
    private NavExitButtonView exitButton;

    public NavButtonGroupLeftTravel(Context context) {
        super(context);
    }

    public NavButtonGroupLeftTravel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavButtonGroupLeftTravel(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initChildViews() {
        super.initChildViews();
        settingButton = findViewById(R.id.navix_ui_button_setting);
        ttsButton = findViewById(R.id.navix_ui_button_tts);
        ttsButton.setTtsChangeListener(this);
        previewButton = findViewById(R.id.navix_ui_button_preview);
        exitButton = findViewById(R.id.navix_ui_button_exit);
    }

    @Override
    public int getLayoutId() {
        return R.layout.navix_ui_button_list_of_left_layout_travel;
    }

    @Override
    public void onTtsStateChanged(boolean isTtsOn, boolean isUserActive) {
        // Hides the TTS button only when following mode is on, the button reports TTS off and the
        // change came from the user.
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
            // During route following the TTS button appears only while TTS is off; the preview
            // button is shown in both branches.
            if (!ttsButton.isTtsOn()) {
                ttsButton.setViewVisibility(VISIBLE);
            } else {
                ttsButton.setViewVisibility(GONE);
            }
            previewButton.setViewVisibility(VISIBLE);
        } else {
            ttsButton.setViewVisibility(VISIBLE);
            previewButton.setViewVisibility(VISIBLE);
        }
    }
}
