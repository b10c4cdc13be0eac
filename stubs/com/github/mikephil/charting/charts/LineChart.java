// Stand-in for MPAndroidChart 3.1.0 (not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Line chart view. onDraw lays out a content area (offsets, axis labels, legend), then draws the
 * grid, the axis lines and labels, each data set as a polyline (with optional fill, circles and
 * values), and the highlight line plus marker. Data is plotted against the left axis range; the
 * right axis shows its own labels. A touch highlights the entry nearest in x; with drag enabled
 * the highlight follows the finger. Offsets, widths and text sizes are given in dp.
 */
public class LineChart extends ViewGroup {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private IMarker mMarker;
    private Highlight mHighlight;

    private float mMinOffset = 15f;
    private float mExtraLeftOffset;
    private float mExtraTopOffset;
    private float mExtraRightOffset;
    private float mExtraBottomOffset;
    private boolean mDragEnabled = true;

    private final RectF mContent = new RectF();
    private float mXMin;
    private float mXMax;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
    }

    // ---------------------------------------------------------------- setters used by apps

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
        if (marker instanceof MarkerView) {
            ((MarkerView) marker).setChartView(this);
        }
    }

    /** Minimum space (dp) around the content area. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    /** With drag enabled, moving a finger moves the highlight along the data. */
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Zooming is not offered by this stand-in; the flag is not kept. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Highlights the given point (null clears it) and redraws. */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /** This stand-in schedules no viewport animations, so there is nothing pending to cancel. */
    public void clearAllViewportJobs() {
    }

    // ---------------------------------------------------------------- layout (no child views)

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            drawNoData(canvas);
            return;
        }
        prepareRanges();
        computeContentRect();
        drawGrid(canvas);
        drawAxisLines(canvas);
        drawAxisLabels(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(canvas, set);
            }
        }
        drawLegend(canvas);
        drawDescription(canvas);
        drawHighlight(canvas);
    }

    private void drawNoData(Canvas canvas) {
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextSize(dp(12));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }

    private void prepareRanges() {
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        if (mXMin == mXMax) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
        }
        mXAxis.calculate(mXMin, mXMax);
        mXMin = mXAxis.getAxisMinimum();
        mXMax = mXAxis.getAxisMaximum();
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    private void computeContentRect() {
        float left = dp(mMinOffset + mExtraLeftOffset);
        float top = dp(mMinOffset + mExtraTopOffset);
        float right = dp(mMinOffset + mExtraRightOffset);
        float bottom = dp(mMinOffset + mExtraBottomOffset);
        left += axisLabelWidth(mAxisLeft);
        right += axisLabelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setTextPaint(mXAxis);
            float labelHeight = textHeight() + dp(4);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            } else {
                top += labelHeight;
            }
        }
        if (hasLegend()) {
            setTextPaint(mLegend);
            bottom += textHeight() + dp(6);
        }
        mContent.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float axisLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return 0f;
        }
        setTextPaint(axis);
        float widest = 0f;
        for (float v : axis.computeLabelValues()) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getValueFormatter().getFormattedValue(v)));
        }
        return widest + dp(5);
    }

    private void drawGrid(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLinePaint(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis.getGridDashPathEffect());
            for (float v : mXAxis.computeLabelValues()) {
                float x = xToPixel(v);
                drawLine(canvas, x, mContent.top, x, mContent.bottom);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                setLinePaint(axis.getGridColor(), axis.getGridLineWidth(), axis.getGridDashPathEffect());
                for (float v : axis.computeLabelValues()) {
                    float y = yToPixel(axis, v);
                    drawLine(canvas, mContent.left, y, mContent.right, y);
                }
            }
        }
    }

    private void drawAxisLines(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            setLinePaint(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), mXAxis.getAxisLineDashPathEffect());
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mContent.bottom : mContent.top;
            drawLine(canvas, mContent.left, y, mContent.right, y);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            setLinePaint(mAxisLeft.getAxisLineColor(), mAxisLeft.getAxisLineWidth(), mAxisLeft.getAxisLineDashPathEffect());
            drawLine(canvas, mContent.left, mContent.top, mContent.left, mContent.bottom);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            setLinePaint(mAxisRight.getAxisLineColor(), mAxisRight.getAxisLineWidth(), mAxisRight.getAxisLineDashPathEffect());
            drawLine(canvas, mContent.right, mContent.top, mContent.right, mContent.bottom);
        }
    }

    private void drawAxisLabels(Canvas canvas) {
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setTextPaint(mXAxis);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float baseline = bottom
                    ? mContent.bottom + dp(4) - mTextPaint.ascent()
                    : mContent.top - dp(4) - mTextPaint.descent();
            float[] values = mXAxis.computeLabelValues();
            for (int i = 0; i < values.length; i++) {
                String label = mXAxis.getValueFormatter().getFormattedValue(values[i]);
                float width = mTextPaint.measureText(label);
                float x = xToPixel(values[i]) - width / 2f;
                if (mXAxis.isAvoidFirstLastClipping() && (i == 0 || i == values.length - 1)) {
                    x = Math.max(0f, Math.min(getWidth() - width, x));
                }
                canvas.drawText(label, x, baseline, mTextPaint);
            }
        }
        drawYLabels(canvas, mAxisLeft, true);
        drawYLabels(canvas, mAxisRight, false);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        setTextPaint(axis);
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = leftSide ? mContent.left - dp(5) : mContent.right + dp(5);
        float centre = -(mTextPaint.ascent() + mTextPaint.descent()) / 2f;
        for (float v : axis.computeLabelValues()) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), x, yToPixel(axis, v) + centre, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            xs[i] = xToPixel(e.getX());
            ys[i] = yToPixel(mAxisLeft, e.getY());
        }

        int save = canvas.save();
        canvas.clipRect(mContent.left - dp(set.getCircleRadius()), mContent.top - dp(set.getCircleRadius()),
                mContent.right + dp(set.getCircleRadius()), mContent.bottom + dp(set.getCircleRadius()));

        if (count >= 2 && set.isDrawFilledEnabled()) {
            mPath.reset();
            mPath.moveTo(xs[0], mContent.bottom);
            for (int i = 0; i < count; i++) {
                mPath.lineTo(xs[i], ys[i]);
            }
            mPath.lineTo(xs[count - 1], mContent.bottom);
            mPath.close();
            Drawable fill = set.getFillDrawable();
            if (fill != null) {
                int fillSave = canvas.save();
                canvas.clipPath(mPath);
                fill.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                fill.draw(canvas);
                canvas.restoreToCount(fillSave);
            } else {
                mFillPaint.setColor(set.getFillColor());
                mFillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(mPath, mFillPaint);
            }
        }

        // Every set is drawn as straight segments between its entries, while MPAndroidChart also
        // draws the stepped and cubic Bezier line modes that a data set can choose.
        if (count >= 2) {
            setLinePaint(set.getColor(), set.getLineWidth(), null);
            mPath.reset();
            mPath.moveTo(xs[0], ys[0]);
            for (int i = 1; i < count; i++) {
                mPath.lineTo(xs[i], ys[i]);
            }
            canvas.drawPath(mPath, mLinePaint);
        }

        if (set.isDrawCirclesEnabled()) {
            float radius = dp(set.getCircleRadius());
            float holeRadius = dp(set.getCircleHoleRadius());
            for (int i = 0; i < count; i++) {
                mFillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(xs[i], ys[i], radius, mFillPaint);
                if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                    mFillPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(xs[i], ys[i], holeRadius, mFillPaint);
                }
            }
        }
        canvas.restoreToCount(save);

        // Values are drawn however many entries there are, whereas MPAndroidChart stops drawing
        // them once the data holds at least its max visible count, which is 100 by default.
        if (set.isDrawValuesEnabled()) {
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float lift = (set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f) + dp(4);
            for (int i = 0; i < count; i++) {
                // Each value is formatted with the left axis formatter, while MPAndroidChart
                // formats drawn values with the data set's own value formatter.
                String text = mAxisLeft.getValueFormatter().getFormattedValue(set.getEntryForIndex(i).getY());
                canvas.drawText(text, xs[i], ys[i] - lift, mTextPaint);
            }
        }
    }

    private boolean hasLegend() {
        if (!mLegend.isEnabled() || mData == null) {
            return false;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void drawLegend(Canvas canvas) {
        if (!hasLegend()) {
            return;
        }
        setTextPaint(mLegend);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float box = dp(8);
        float x = dp(mMinOffset);
        float baseline = getHeight() - dp(mMinOffset) - mTextPaint.descent();
        float boxTop = baseline + (mTextPaint.ascent() + mTextPaint.descent()) / 2f - box / 2f;
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) {
                continue;
            }
            mFillPaint.setColor(set.getColor());
            canvas.drawRect(x, boxTop, x + box, boxTop + box, mFillPaint);
            x += box + dp(4);
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(10);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()
                || mDescription.getText() == null || mDescription.getText().isEmpty()) {
            return;
        }
        setTextPaint(mDescription);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - dp(mMinOffset) - dp(mExtraRightOffset),
                getHeight() - dp(mMinOffset) - mTextPaint.descent(), mTextPaint);
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry entry = mData.getEntryForHighlight(mHighlight);
        if (set == null || entry == null) {
            return;
        }
        float x = xToPixel(entry.getX());
        float y = yToPixel(mAxisLeft, entry.getY());
        setLinePaint(set.getHighLightColor(), set.getHighlightLineWidth(), null);
        if (set.isVerticalHighlightIndicatorEnabled()) {
            drawLine(canvas, x, mContent.top, x, mContent.bottom);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            drawLine(canvas, mContent.left, y, mContent.right, y);
        }
        if (mMarker != null) {
            mMarker.refreshContent(entry, mHighlight);
            mMarker.draw(canvas, x, y);
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            // The highlight is placed as soon as a finger goes down, whereas MPAndroidChart
            // highlights on a completed tap.
            case MotionEvent.ACTION_DOWN:
                highlightNearest(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled) {
                    highlightNearest(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightNearest(float touchX) {
        if (mContent.isEmpty()) {
            prepareRanges();
            computeContentRect();
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float distance = Math.abs(xToPixel(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        // Touching the entry that is already highlighted leaves it highlighted, unlike
        // MPAndroidChart, where tapping the highlighted value clears the highlight.
        if (best != null && !best.equalTo(mHighlight)) {
            highlightValue(best);
        }
    }

    // ---------------------------------------------------------------- helpers

    private float xToPixel(float x) {
        float range = mXMax - mXMin;
        return mContent.left + (range == 0 ? 0.5f : (x - mXMin) / range) * mContent.width();
    }

    private float yToPixel(AxisBase axis, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        float fraction = range == 0 ? 0.5f : (y - axis.getAxisMinimum()) / range;
        return mContent.bottom - fraction * mContent.height();
    }

    private void setLinePaint(int color, float widthDp, android.graphics.PathEffect effect) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(dp(widthDp));
        mLinePaint.setPathEffect(effect);
    }

    private void drawLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        mPath.reset();
        mPath.moveTo(x0, y0);
        mPath.lineTo(x1, y1);
        canvas.drawPath(mPath, mLinePaint);
    }

    private void setTextPaint(com.github.mikephil.charting.components.ComponentBase component) {
        mTextPaint.setColor(component.getTextColor());
        mTextPaint.setTextSize(dp(component.getTextSize()));
    }

    private float textHeight() {
        return mTextPaint.descent() - mTextPaint.ascent();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
