/*
 * Abstract image view that keeps the latest day/night status on top of the configurable visibility
 * handling it inherits.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.navix.api.model.NavDayNightStatus;

public abstract class DayNightImageView extends SimpleConfigurableImageView implements DayNightListener {

    /**
     * Null until the first onDayNightStatusChange call, which only stores the value and redraws
     * nothing, so subclasses must react to a change themselves.
     */
    public NavDayNightStatus dayNightStatus;

    public DayNightImageView(Context context) {
        super(context);
    }

    public DayNightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayNightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDayNightStatusChange(NavDayNightStatus dayNightStatus) {
        this.dayNightStatus = dayNightStatus;
    }

}
