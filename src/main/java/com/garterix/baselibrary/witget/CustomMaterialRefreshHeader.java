/*
 * A pull-to-refresh header for the SmartRefreshLayout library that inflates its look from
 * layout_custom_refresh_material_header into itself. Both constructors run init, which inflates
 * the layout and works out the circle size in pixels. Once the refresh kernel initialises the
 * header, it is told not to move the content by default for this header.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.garterix.baselibrary.R;

public class CustomMaterialRefreshHeader extends SimpleComponent implements RefreshHeader {

    protected static final int CIRCLE_DIAMETER = 40;

    protected int mCircleDiameter;
    private    View mRefreshView;

    /**
     * The constructor used when the header is built from XML attributes, with a default style of
     * 0.
     */
    protected CustomMaterialRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public CustomMaterialRefreshHeader(Context context) {
        super(context, null, 0);
        init(context);
    }

    private void init(Context context) {
        // A non-null root makes the inflated children attach directly to this component, and
        // inflate then returns the root itself.
        mRefreshView = LayoutInflater.from(context).inflate(R.layout.layout_custom_refresh_material_header, this);
        // circle_diameter
        mCircleDiameter = (int) (CIRCLE_DIAMETER * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        super.onInitialized(kernel, height, extendHeight);
        // This runs after super so the base class has stored the kernel first. Passing false turns
        // off the default content translation while this header is shown.
        kernel.requestDefaultTranslationContentFor(this, false);
    }
}
