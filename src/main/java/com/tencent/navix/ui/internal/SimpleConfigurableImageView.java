/*
 * Image view whose visibility can be overridden by an enabled flag. setViewVisibility records the
 * wanted visibility and enable re-applies it, so a disabled view stays gone and re-enabling
 * restores the last request: VISIBLE, then enable(false) gives GONE, then enable(true) gives
 * VISIBLE again.
 */
package com.tencent.navix.ui.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleConfigurableImageView extends ImageView implements ConfigurableView {

    private boolean enabledFlag = true;
    /**
     * Only setViewVisibility updates this; calling setVisibility directly leaves the remembered
     * value unchanged.
     */
    private int viewVisibility = VISIBLE;

    public SimpleConfigurableImageView(Context context) {
        super(context);
    }

    public SimpleConfigurableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleConfigurableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleConfigurableImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setVisibility(int visibility) {
        int current = getVisibility();
        // A disabled view stays hidden whatever visibility is requested
        if (!this.enabledFlag) {
            visibility = GONE;
        }
        // Skips the framework call when nothing changes.
        if (current != visibility) {
            super.setVisibility(visibility);
        }
    }

    @Override
    public void enable(boolean enabled) {
        this.enabledFlag = enabled;
        setViewVisibility(viewVisibility);
    }

    @Override
    public void setViewVisibility(int visibility) {
        this.viewVisibility = visibility;
        setVisibility(visibility);
    }
}
