/*
 * A numeric input of four boxes whose leading boxes hold a fixed prefix. The TextWatcher puts the
 * prefix back whenever an edit breaks it, and clears the error state on any other edit.
 * onSelectionChanged keeps the caret at the end, and onDraw paints the boxes and digits itself.
 * setErrorState recolours the boxes after the prefix and informs the listener.
 */
package com.garterix.baselibrary.witget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机尾号输入框：四个格子，前面是固定的号码（不可删改），后面由司机输入。
 * getText() 是固定号码加上输入的数字，填满时长度为 4。
 */
public class VerifyPhoneView extends AppCompatEditText {

    private static final int BOX_COUNT = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    private int normalStrokeColor = Color.GRAY;
    private int normalBackgroundColor = Color.TRANSPARENT;
    private int fixedPrefixStrokeColor = Color.LTGRAY;
    private int errorStrokeColor = Color.RED;
    private String fixedPrefix = "";
    private boolean errorState;
    private OnErrorStateChangedListener onErrorStateChangedListener;

    public interface OnErrorStateChangedListener {
        void onErrorStateChanged(boolean isError, String errorMessage);
    }

    public VerifyPhoneView(Context context) {
        this(context, null);
    }

    public VerifyPhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        setGravity(Gravity.CENTER);
        setCursorVisible(false);
        setBackground(null);
        // The visible digits come from textPaint in onDraw, which does not call super.onDraw.
        setTextColor(Color.TRANSPARENT);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 固定号码被删改时恢复
                if (!s.toString().startsWith(fixedPrefix)) {
                    // Non-digits are stripped, and as many leading digits as the prefix has are
                    // dropped before the prefix is put back. With prefix 13, a backspace on 13
                    // leaves 1, and that becomes 13 again.
                    String typed = s.toString().replaceAll("\\D", "");
                    // replace runs this watcher again. The restored text starts with the prefix,
                    // so that nested call goes on to clear any error.
                    s.replace(0, s.length(), fixedPrefix + typed.substring(Math.min(typed.length(), fixedPrefix.length())));
                    return;
                }
                // 重新输入时清除错误状态
                if (errorState) {
                    // Every edit that keeps the prefix ends up here, including the setText in
                    // setFixedPrefix. With an empty prefix every text starts with it, so the
                    // restore branch is skipped.
                    setErrorState(false);
                }
            }
        });
    }

    public void setNormalStrokeColor(int color) {
        normalStrokeColor = color;
        invalidate();
    }

    public void setNormalBackgroundColor(int color) {
        normalBackgroundColor = color;
        invalidate();
    }

    public void setFixedPrefixStrokeColor(int color) {
        fixedPrefixStrokeColor = color;
        invalidate();
    }

    public void setErrorStrokeColor(int color) {
        errorStrokeColor = color;
        invalidate();
    }

    /** 固定显示在前面的号码，最多 4 位。 */
    public void setFixedPrefix(String prefix) {
        // A longer prefix is cut to BOX_COUNT characters, and null becomes empty so that nothing
        // is fixed.
        fixedPrefix = prefix == null ? "" : prefix.substring(0, Math.min(prefix.length(), BOX_COUNT));
        setText(fixedPrefix);
        setSelection(fixedPrefix.length());
    }

    public void setErrorState(boolean isError) {
        errorState = isError;
        invalidate();
        // The listener is told on every call, even when the state is unchanged. The message is
        // null when the error is cleared.
        if (onErrorStateChangedListener != null) {
            onErrorStateChangedListener.onErrorStateChanged(isError, isError ? "手机尾号错误" : null);
        }
    }

    public void setOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        onErrorStateChangedListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            // Because the caret stays at the end, a backspace removes the last character, and
            // inside the prefix the watcher undoes it.
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 10 * density;
        // The boxes are square. The side is the smaller of the height less 4 dp and a quarter of
        // the width left after three gaps. At density 2, 300 px wide and 120 px high, that gives
        // (300 - 60) / 4 = 60.
        float size = Math.min(getHeight() - 4 * density, (getWidth() - gap * (BOX_COUNT - 1)) / BOX_COUNT);
        // The leftover width and height are split evenly to centre the row. In that example left
        // is 0 and top is 30.
        float left = (getWidth() - size * BOX_COUNT - gap * (BOX_COUNT - 1)) / 2;
        float top = (getHeight() - size) / 2;
        CharSequence text = getText() == null ? "" : getText();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int i = 0; i < BOX_COUNT; i++) {
            box.set(left, top, left + size, top + size);
            // Insetting by 1 dp, half of the 2 dp stroke, keeps the border inside the box.
            box.inset(density, density);
            fillPaint.setColor(normalBackgroundColor);
            canvas.drawRoundRect(box, 4 * density, 4 * density, fillPaint);
            // The prefix boxes keep their own stroke colour even in the error state.
            if (i < fixedPrefix.length()) {
                boxPaint.setColor(fixedPrefixStrokeColor);
            } else {
                boxPaint.setColor(errorState ? errorStrokeColor : normalStrokeColor);
            }
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                float baseline = box.centerY() - (metrics.ascent + metrics.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
            left += size + gap;
        }
    }
}
