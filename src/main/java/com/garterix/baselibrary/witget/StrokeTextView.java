/*
 * Draws its text with an outline by keeping a second TextView, never added to a parent, that is
 * built from the same attributes. Its paint draws white strokes 8 px wide, and it is painted
 * first, under the normal text. Layout params, text, measurement and layout are copied onto that
 * outline view in each pass so the two line up.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带白色描边的文字,描边由内部的borderText在正文下方绘制
 */
public class StrokeTextView extends AppCompatTextView {
    private TextView borderText = null;

    public StrokeTextView(Context context) {
        super(context);
        borderText = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        init();
    }

    public void init() {
        TextPaint tp1 = borderText.getPaint();
        // The width is in pixels. STROKE style draws only the edges of each glyph.
        tp1.setStrokeWidth(8);
        tp1.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(Color.parseColor("#ffffff"));
        // Gravity is copied once here, so later gravity changes on this view are not copied.
        borderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = borderText.getText();
        // The outline's text is refreshed whenever this view's text differs from it, and
        // postInvalidate schedules a redraw so the new outline gets painted.
        if (tt == null || !tt.equals(this.getText())) {
            CharSequence text = this.getText();
            borderText.setText(text);
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measuring with the same specs gives the outline view the same size as this one.
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so the normal text covers the inner half of each stroke.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
