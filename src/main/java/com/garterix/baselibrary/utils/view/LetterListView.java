/*
 * Vertical letter index: onDraw splits the view's height evenly among the 27 labels. onTouchEvent
 * maps the finger's y to the same slots, so each touched letter lines up with the drawn one.
 * choose remembers the last letter reported, so sliding within one slot sends nothing. Lifting or
 * cancelling the touch clears choose, so touching the same letter again reports it again.
 */
package com.garterix.baselibrary.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a city list: "#" and A to Z, one above the other. Touching or sliding
 * over it reports the letter under the finger, once each time the letter changes.
 */
public class LetterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is chosen.
     */
    private int choose = -1;

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a height of 540 px, each of the 27 slots is 20 px tall.
        float itemHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            // The ascent is negative and the descent positive, so subtracting half their sum
            // centres each glyph vertically in its slot.
            float baseline = itemHeight * i + itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same slot arithmetic as onDraw: y = 100 in a 540 px view gives 100 / 540 × 27 = 5, which
        // is "E". A y slightly above the top truncates to 0, which is "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Indexes past the bottom are skipped. This also keeps a stale choose from firing
                // again until the finger enters a new slot.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                // Taking the down event is what makes the view receive the following move events.
                return true;
            default:
                // UP, CANCEL and any other action only reset the choice; the listener is not told.
                choose = -1;
                return true;
        }
    }
}
