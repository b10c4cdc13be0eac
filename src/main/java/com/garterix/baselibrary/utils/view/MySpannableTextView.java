package com.garterix.baselibrary.utils.view;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with links: with a {@link LinkTouchMovementMethod} set, it keeps only the touches that
 * land on a link, so a tap elsewhere reaches the view below (a checkbox row, say).
 */
public class MySpannableTextView extends AppCompatTextView {

    private LinkTouchMovementMethod linkTouchMovementMethod;

    public MySpannableTextView(Context context) {
        super(context);
    }

    public MySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkTouchMovementMethod(LinkTouchMovementMethod method) {
        linkTouchMovementMethod = method;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (linkTouchMovementMethod != null && getText() instanceof Spannable) {
            linkTouchMovementMethod.onTouchEvent(this, (Spannable) getText(), event);
            return linkTouchMovementMethod.isPressedSpan();
        }
        return super.onTouchEvent(event);
    }
}
