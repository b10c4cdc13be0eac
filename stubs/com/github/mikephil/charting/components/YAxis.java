// Stand-in for MPAndroidChart 3.1.0 (not served here): only the members this app calls.
package com.github.mikephil.charting.components;

/** A vertical axis (left or right side of the chart); data is plotted against the left one. */
public class YAxis extends AxisBase {

    public YAxis() {
        mLabelCount = 6;
    }
}
