/*
 * Vertical drag control that turns finger movement into zoom steps. It intercepts every touch, so
 * its children never handle them. A press must land near the vertical center; dragging moves the
 * thumb and reports the change in zoom since the last move to the listener, and lifting resets the
 * running zoom so each drag starts from zero. Theme changes swap the thumb icon for the current
 * theme.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.navix.api.model.NavDayNightStatus;
import com.tencent.navix.core.util.RIUtil;
import com.tencent.navix.core.util.ThemeResourceUtil;
import com.tencent.navix.publish.R;

public class SeekZoomView extends NavBaseZoomLayout implements DayNightListener {
    private static String TAG = "SeekZoomController";
    private Context context;
    private View zoomLineView;
    private ImageView zoomButton;
    private int pixelsPerZoomUnit;
    /**
     * Static, so it is shared by all instances and recomputed each time any instance initializes.
     */
    private static int zoomMargin;

    /**
     * Zoom value reported at the previous move event; listeners receive differences from it, not
     * absolute values.
     */
    private float lastZoom = 0.0F;
    private int touchDownY;
    private int lastThumbY;

    public interface ZoomChangeListener {
        void onZoomChanged(float zoomOffset);

    }

    public SeekZoomView(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    private void initView() {
        inflate(this.context, R.layout.navix_ui_zoom_layout, this);
        this.zoomLineView = this.findViewById(R.id.zoom_controllor_line);
        this.zoomButton = findViewById(R.id.zoom_button);
        zoomMargin = RIUtil.dpToPx(5.0F);
    }


    public void updateTheme() {

        zoomButton.setImageResource(ThemeResourceUtil.getThemedResourceId(getContext(), R.drawable.navix_ui_icon_zoom));
        zoomLineView.setBackgroundColor(Color.parseColor("#111111"));
    }

    @Override
    public void onDayNightStatusChange(NavDayNightStatus status) {
        updateTheme();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true routes every touch, including those on the thumb, to this view's
        // onTouchEvent.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        int zoomLayoutHeight = this.getHeight();
        int zoomButtonHeight = this.zoomButton.getHeight();
        int buttonMotionDistance = zoomButtonHeight - zoomMargin * 2;
        // Integer division: with height 400, thumb 60 and a 10px margin, the motion distance is 40
        // and this gives (400 - 40) / 200 = 1; any layout shorter than the motion distance plus
        // 200 gives 0.
        this.pixelsPerZoomUnit = (zoomLayoutHeight - buttonMotionDistance) / 200;
        int buttonCenterHeight;
        float zoom;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                buttonCenterHeight = zoomLayoutHeight / 2;
                // With that 400px layout a press is accepted only for y from 160 to 240; returning
                // false leaves the rest of the gesture unhandled by this view.
                if (y < buttonCenterHeight - buttonMotionDistance || y > buttonCenterHeight + buttonMotionDistance) {
                    return false;
                }

                touchDownY = y;
                this.zoomLineView.setVisibility(View.VISIBLE);
                this.zoomButton.setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Reused as half the motion distance, so in the example layout y is clamped to
                // 20..380.
                buttonCenterHeight = buttonMotionDistance / 2;
                int bottomLine = zoomLayoutHeight - buttonCenterHeight;
                if (y > bottomLine) {
                    y = bottomLine;
                }

                if (y < buttonCenterHeight) {
                    y = buttonCenterHeight;
                }
                // Offset from the vertical center, scaled to zoom units
                zoom = (float) (zoomLayoutHeight / 2 - y);
                if (this.pixelsPerZoomUnit != 0) {
                    // Continuing the example, y = 150 gives 200 - 150 = 50, then 50 / 1 / 20 =
                    // 2.5; a zero divisor yields 0 instead of a division error.
                    zoom = zoom / (float) this.pixelsPerZoomUnit / 20;
                } else {
                    zoom = 0;
                }
                // Sends only the change since the last event, e.g. 2.5 after 2.0 sends 0.5, and
                // skips unchanged values.
                if (this.zoomListener != null && zoom != this.lastZoom) {
                    this.zoomListener.onZoomChanged(zoom - this.lastZoom);
                }

                Log.d(TAG, "zoom : " + zoom + " zoomBy : " + (zoom - this.lastZoom));
                this.lastZoom = zoom;
                // Positions the thumb directly as a square of the thumb's height centered on the
                // clamped y.
                this.zoomButton.layout(0, y - zoomButtonHeight / 2, zoomButtonHeight, zoomButtonHeight / 2 + y);
                this.lastThumbY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting makes the next drag's first report its full value rather than a
                // difference from the previous drag.
                this.lastZoom = 0;
                this.zoomLineView.setVisibility(View.GONE);
                this.zoomButton.setPressed(false);
                break;
            default:
                break;
        }

        return true;
    }

    public SeekZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public SeekZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initView();
    }

    private ZoomChangeListener zoomListener;

    public void setOnZoomChangeListener(ZoomChangeListener zoomListener) {
        this.zoomListener = zoomListener;
    }
}
