package com.garterix.baselibrary.statusbar;

import android.content.Context;
import android.view.View;

import com.garterix.baselibrary.utils.Utils;

/**
 * A bar as tall as the system status bar, coloured by its background.
 */
class StatusBarView extends View {

    StatusBarView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Utils.getStatusBarHeight(getContext()));
    }
}
