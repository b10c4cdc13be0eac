/*
 * Maps each touch event to the clickable span under it and treats the span found on the down event
 * as the gesture's target, selecting its text while it is held. Moving off that span drops the
 * target, and only an up over the same span calls its onClick.
 */
package com.garterix.baselibrary.utils.view;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Follows links in a text: a link is clicked when the finger goes down and up on the same one.
 * {@link #isPressedSpan()} tells whether the last touch went to a link, so that a text view can
 * leave the other touches to its parent.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    private ClickableSpan pressedSpan;
    /**
     * Set only on ACTION_DOWN. It keeps reporting whether the gesture began on a link until the
     * next down, even after pressedSpan is cleared by a move or an up.
     */
    private boolean pressedSpanTouched;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(textView, spannable, event);
            pressedSpanTouched = pressedSpan != null;
            if (pressedSpan != null) {
                Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (pressedSpan != null && spanAt(textView, spannable, event) != pressedSpan) {
                pressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The spans are compared by reference, so lifting over another link or over plain text
            // clicks nothing.
            if (pressedSpan != null && spanAt(textView, spannable, event) == pressedSpan) {
                pressedSpan.onClick(textView);
            }
            pressedSpan = null;
            Selection.removeSelection(spannable);
        } else {
            // Any other action ends the press, because getAction is not masked here. This includes
            // ACTION_CANCEL and the pointer actions of a second finger.
            pressedSpan = null;
            Selection.removeSelection(spannable);
        }
        return pressedSpanTouched;
    }

    public boolean isPressedSpan() {
        return pressedSpanTouched;
    }

    private static ClickableSpan spanAt(TextView textView, Spannable spannable, MotionEvent event) {
        if (textView.getLayout() == null) {
            return null;
        }
        // Turns view coordinates into layout coordinates. For example, a touch at x 120 with 16 px
        // of left padding and no scroll lands at 104.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = textView.getLayout().getLineForVertical(y);
        int offset = textView.getLayout().getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = spannable.getSpans(offset, offset, ClickableSpan.class);
        // Where several spans cover the offset, only the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
