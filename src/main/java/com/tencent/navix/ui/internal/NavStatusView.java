/*
 * Status badge that shows a GPS weak-signal warning. setStatus, setEnabled, setScene and day/night
 * changes each update shared state fields and then call updateStatus, which redraws only when
 * needsRefresh is set. While the signal is weak, the badge shows the tip text or a fixed fallback
 * label in a warning color, with a warning-tinted icon; any other status hides it. In the drive
 * scene the text gets a stroke and the icon a background, in a contrast color that follows night
 * mode. Visibility changes are forwarded to an optional callback.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.api.model.NavGpsStatusInfo;
import com.tencent.navix.core.util.RIUtil;
import com.tencent.navix.core.util.ThemeResourceUtil;
import com.tencent.navix.publish.R;
import com.tencent.navix.ui.NavigatorLayerView;
import com.tencent.navix.ui.internal.view.StrokeTextView;

public class NavStatusView extends NavBaseInfoLayout implements DayNightListener {

    private StrokeTextView nameView;
    private ImageView iconView;
    /**
     * Gate for updateStatus: set by whoever changes something worth redrawing and cleared once a
     * redraw runs, so repeated calls with unchanged input do no drawing work.
     */
    private boolean needsRefresh;
    private boolean enabled = true;
    private boolean nightMode;
    private NavGpsStatusInfo gpsStatus = new NavGpsStatusInfo(1, "");
    private NavigatorLayerView.NavScene scene = NavigatorLayerView.NavScene.Drive;
    private VisibilityCallback visibilityCallback;

    public interface VisibilityCallback {
        void onVisibilityChanged(boolean isVisible);
    }

    public NavStatusView(Context context) {
        super(context);
        initView(context, null);
    }

    public NavStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NavStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public NavStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.navix_ui_view_status, this);
        nameView = findViewById(R.id.navix_ui_status_name_back);
        iconView = findViewById(R.id.navix_ui_status_icon);
        needsRefresh = true;
        updateStatus();
    }

    @Override
    public void onDayNightStatusChange(NavDayNightStatus dayNightStatus) {
        // Flags a redraw only when the mode actually flips: a second night update in a row leaves
        // it false, while night after a non-night status sets it true.
        needsRefresh = nightMode != (dayNightStatus == NavDayNightStatus.NIGHT);
        nightMode = dayNightStatus == NavDayNightStatus.NIGHT;
        updateStatus();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Same flip test as for night mode; disabling hides the view inside updateStatus whatever
        // the flag says.
        needsRefresh = this.enabled != enabled;
        this.enabled = enabled;
        updateStatus();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Reports only VISIBLE versus anything else, so INVISIBLE and GONE both arrive as false.
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(visibility == VISIBLE);
        }
    }

    public void setScene(NavigatorLayerView.NavScene scene) {
        // Does not set needsRefresh, so the new scene's stroke, background and margin appear only
        // at the next redraw triggered by another setter.
        this.scene = scene;
        updateStatus();
    }

    public void setStatus(NavGpsStatusInfo status) {
        gpsStatus = status;
        // A null status hides the view and leaves gpsStatus null, which makes later updateStatus
        // calls skip drawing until a non-null status arrives.
        if (status != null) {
            setViewVisibility(VISIBLE);
            needsRefresh = true;
            updateStatus();
        } else {
            setViewVisibility(GONE);
        }
    }

    private void updateStatus() {
        // Returns before clearing needsRefresh, so a pending redraw is kept until the view is
        // enabled again.
        if (!enabled) {
            setViewVisibility(GONE);
            return;
        }
        if (gpsStatus != null && needsRefresh) {
            needsRefresh = false;
            boolean signalWeak = false;
            // Only the two weak-signal states show the badge; every other state hides both the
            // badge and its text but still restyles the icon below.
            switch (gpsStatus.getChangeStatus()) {
                case ShortTermGPSWeak:
                case LongTermGPSWeak:
                    signalWeak = true;
                    setViewVisibility(VISIBLE);
                    nameView.setVisibility(VISIBLE);
                    nameView.setText(TextUtils.isEmpty(gpsStatus.getTips()) ? "信号弱" : gpsStatus.getTips());
                    nameView.setTextColor(Color.parseColor("#FFEE4949"));
                    break;
                default:
                    setViewVisibility(GONE);
                    nameView.setVisibility(GONE);
                    break;
            }

            // The cast requires the text view's parent to use margin-aware layout params; the
            // margin change takes effect only through setLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nameView.getLayoutParams();
            if (scene == NavigatorLayerView.NavScene.Drive) {
                nameView.setStrokeWidth(RIUtil.dpToPx(2.0F));
                nameView.setStrokeColor(nightMode ? Color.BLACK : Color.WHITE);
                iconView.setBackground(ThemeResourceUtil.getTintedDrawable(getContext(), R.drawable.navix_svg_status_signal_bg, nightMode ? Color.BLACK : Color.WHITE));
                lp.rightMargin = RIUtil.dpToPx(1.0F);
            } else {
                nameView.setStrokeWidth(0);
                nameView.setStrokeColor(0);
                iconView.setBackground(null);
                lp.rightMargin = RIUtil.dpToPx(4.0F);
            }
            nameView.setLayoutParams(lp);
            iconView.setImageDrawable(ThemeResourceUtil.getTintedDrawable(getContext(), R.drawable.navix_svg_status_signal, signalWeak ? Color.parseColor("#FFEE4949") : Color.parseColor("#FF1F4B74")));
        }
    }

    public void setVisibilityChangeCallback(VisibilityCallback callback) {
        this.visibilityCallback = callback;
    }
}
