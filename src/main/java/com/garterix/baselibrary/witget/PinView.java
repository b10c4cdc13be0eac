/*
 * An EditText that paints cells instead of its own text. The constructor reads sizes and colours
 * from attributes, hides the background and the caret, and caps the length at itemCount. onMeasure
 * sizes the view from the cell count, onSelectionChanged pins the caret to the end, and onDraw
 * paints each cell and its character. setItemCount keeps the cap, the text and the measured size
 * in step with a new count.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.garterix.baselibrary.R;

/**
 * An input drawn as a row of cells, one character in each. itemCount sets the number of cells and
 * also the most characters it takes; the cell that takes the next character has the line colour.
 */
public class PinView extends AppCompatEditText {

    private int itemCount;
    private int itemWidth;
    private int itemHeight;
    private int itemSpacing;
    private float itemRadius;
    private int lineWidth;
    private int lineColor;
    private int normalStrokeColor;
    private int normalBackgroundColor;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView, defStyleAttr, 0);
        itemCount = a.getInt(R.styleable.PinView_itemCount, 4);
        int size = getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_size);
        itemWidth = a.getDimensionPixelSize(R.styleable.PinView_itemWidth, size);
        itemHeight = a.getDimensionPixelSize(R.styleable.PinView_itemHeight, size);
        itemSpacing = a.getDimensionPixelSize(R.styleable.PinView_itemSpacing,
                getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_spacing));
        itemRadius = a.getDimension(R.styleable.PinView_itemRadius,
                getResources().getDimension(R.dimen.pv_pin_view_item_radius));
        lineWidth = a.getDimensionPixelSize(R.styleable.PinView_lineWidthP,
                getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_line_width));
        // The highlight colour defaults to the text colour, which super has already applied from
        // the style.
        lineColor = a.getColor(R.styleable.PinView_lineColor, getCurrentTextColor());
        normalStrokeColor = a.getColor(R.styleable.PinView_normalStrokeColor, Color.LTGRAY);
        normalBackgroundColor = a.getColor(R.styleable.PinView_normalBackgroundColor, Color.TRANSPARENT);
        a.recycle();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(lineWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        // With the background removed only the cells drawn in onDraw are visible. The highlighted
        // cell takes the place of the hidden caret.
        setBackground(null);
        setCursorVisible(false);
        setMaxLength(itemCount);
    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Changes the number of cells. Characters beyond the new count are cut off.
     */
    public void setItemCount(int count) {
        itemCount = count;
        setMaxLength(count);
        Editable text = getText();
        // The length filter acts only on new input, so text already over the new count is cut
        // here. For example, count 4 with six characters deletes the last two.
        if (text != null && text.length() > count) {
            text.delete(count, text.length());
        }
        // The measured width depends on itemCount, so the view is laid out again as well as
        // redrawn.
        requestLayout();
        invalidate();
    }

    private void setMaxLength(int maxLength) {
        // Replaces the whole filter array with this single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, four 48 px cells with 8 px spacing give 216 px plus padding. The max keeps
        // a count of zero from giving negative spacing.
        int width = getPaddingLeft() + getPaddingRight() + itemCount * itemWidth
                + Math.max(0, itemCount - 1) * itemSpacing;
        int height = getPaddingTop() + getPaddingBottom() + itemHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Typing and deleting always happen at the end.
        Editable text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // setSelection calls back into this method with the end offsets, and those then reach
            // super. Returning here keeps the rejected selection from being reported.
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text is not drawn; each character is
        // drawn inside its cell below.
        Editable text = getText();
        int length = text == null ? 0 : text.length();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float half = lineWidth / 2f;
        for (int i = 0; i < itemCount; i++) {
            float left = getPaddingLeft() + i * (itemWidth + itemSpacing);
            // Insetting by half the line width keeps the stroke inside the cell.
            cell.set(left + half, getPaddingTop() + half,
                    left + itemWidth - half, getPaddingTop() + itemHeight - half);
            fillPaint.setColor(normalBackgroundColor);
            canvas.drawRoundRect(cell, itemRadius, itemRadius, fillPaint);
            // Only while focused, the cell at min(length, itemCount - 1) gets lineColor. With four
            // cells and two characters that is the third cell, and once all four are filled the
            // last cell stays lit.
            strokePaint.setColor(isFocused() && i == Math.min(length, itemCount - 1) ? lineColor : normalStrokeColor);
            canvas.drawRoundRect(cell, itemRadius, itemRadius, strokePaint);
            if (i < length) {
                // ascent is negative, so subtracting the mean of ascent and descent centres the
                // glyph vertically in the cell.
                float baseline = cell.centerY() - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(text, i, i + 1, cell.centerX(), baseline, textPaint);
            }
        }
    }
}
