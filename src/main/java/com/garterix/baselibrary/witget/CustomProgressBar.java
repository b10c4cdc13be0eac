/*
 * Draws a gauge from two stroked arcs on one square oval, the progress arc lying over the
 * background arc. Each setter stores its value and invalidates the view. onDraw then recomputes
 * the bounds and the sweep from the fields on every pass.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garterix.baselibrary.R;

/**
 * 圆弧进度条（信用分）：底色弧是 270 度的外圈，其上按 currentStep / stepMax 画出进度弧。
 * 属性取自 QQStepView：borderWidth、outerColor、innerColor。
 */
public class CustomProgressBar extends View {

    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int stepMax = 100;
    private int currentStep;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QQStepView);
        // Without the attribute the stroke is 8 dp, converted to px with the screen density.
        float border = array.getDimension(R.styleable.QQStepView_borderWidth,
                8 * getResources().getDisplayMetrics().density);
        outerPaint.setColor(array.getColor(R.styleable.QQStepView_outerColor, Color.parseColor("#FFF1F1F1")));
        innerPaint.setColor(array.getColor(R.styleable.QQStepView_innerColor,
                getResources().getColor(R.color.color_00bfc3, null)));
        array.recycle();
        for (Paint paint : new Paint[]{outerPaint, innerPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public int getStepMax() {
        return stepMax;
    }

    public void setStepMax(int stepMax) {
        this.stepMax = stepMax;
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square uses the smaller of width and height. Insetting by half the stroke keeps the
        // stroke inside it.
        float half = outerPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        arc.set(half, half, size - half, size - half);
        // Android angles run clockwise from three o'clock. The arc starts at the lower left (135)
        // and ends at the lower right (45), so the bottom quarter stays open.
        canvas.drawArc(arc, 135, 270, false, outerPaint);
        // The stepMax check avoids dividing by zero. Capping currentStep at stepMax keeps the
        // sweep within 270 degrees; for example, 30 of 100 sweeps 81 degrees.
        if (stepMax > 0 && currentStep > 0) {
            canvas.drawArc(arc, 135, 270f * Math.min(currentStep, stepMax) / stepMax, false, innerPaint);
        }
    }
}
