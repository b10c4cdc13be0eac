/*
 * Voice-prompt toggle button whose icon, label and label color come from two inputs: the on/off
 * flag and whether navigation is running. setTtsOn, navigation mode changes and day/night changes
 * all funnel into updateTtsState with the stored values, and an optional listener hears about real
 * on/off changes.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavMode;
import com.tencent.navix.core.util.ThemeResourceUtil;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.internal.view.LabelButton;

public class NavTtsButtonView extends LabelButton implements NavModeListener {

    private boolean ttsOn;
    /**
     * Last navigating flag from onNavModeChange; updateTtsState reads its own parameter instead
     * and does not store it.
     */
    private boolean navModeActive;
    private TtsChangeListener ttsListener;

    public NavTtsButtonView(Context context) {
        super(context);
        initView();
    }

    public NavTtsButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NavTtsButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setIconResource(R.drawable.navix_svg_icon_tts_on);
    }

    public boolean isTtsOn() {
        return ttsOn;
    }

    public void setTtsOn(boolean ttsOn) {
        updateTtsState(ttsOn, navModeActive);
    }

    @Override
    public void onDayNightStatusChange(NavDayNightStatus dayNightStatus) {
        super.onDayNightStatusChange(dayNightStatus);
        updateTtsState(ttsOn, navModeActive);
    }

    public void updateTtsState(boolean ttsOn, boolean navModeActive) {
        if (ttsOn) {
            setIconResource(ThemeResourceUtil.getThemedIconId(getContext(), R.drawable.navix_svg_icon_tts_on));
            setLabelResource(R.string.navix_ui_button_tts_on);
            setLabelColor(ThemeResourceUtil.getColor(getContext(), R.color.navix_ui_button_label));
        } else {
            setIconResource(ThemeResourceUtil.getThemedIconId(getContext(), R.drawable.navix_svg_icon_tts_off));
            setLabelResource(R.string.navix_ui_button_tts_off);
            // Off while not navigating is drawn as a warning: the plain off icon set just above is
            // replaced by one tinted with the red label color, and the label turns red too; off
            // while navigating keeps the normal color.
            if (!navModeActive) {
                setIconResource(ThemeResourceUtil.getTintedDrawable(getContext(), R.drawable.navix_svg_icon_tts_off, ThemeResourceUtil.getColor(getContext(), R.color.navix_ui_button_label_red)));
                setLabelColor(ThemeResourceUtil.getColor(getContext(), R.color.navix_ui_button_label_red));
            } else {
                setLabelColor(ThemeResourceUtil.getColor(getContext(), R.color.navix_ui_button_label));
            }
        }
        // Fires before the field is updated so the listener gets old and new values, e.g. (true,
        // false) when turned off; calling again with the same value notifies nobody.
        if (ttsListener != null && this.ttsOn != ttsOn) {
            ttsListener.onTtsStateChanged(this.ttsOn, ttsOn);
        }
        this.ttsOn = ttsOn;
    }

    @Override
    public void onNavModeChange(NavMode navMode, boolean navigating) {
        // The mode itself is ignored; only whether navigation is active affects the look.
        navModeActive = navigating;
        updateTtsState(ttsOn, navModeActive);
    }

    public void setTtsChangeListener(TtsChangeListener listener) {
        this.ttsListener = listener;
    }

    public interface TtsChangeListener {
        void onTtsStateChanged(boolean oldState, boolean newState);
    }
}
