package com.garterix.baselibrary.witget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * ellipsisTextView 尾部省略号展示时,末尾颜色调整
 */
public class EllipsisTextView extends AppCompatTextView {
    public EllipsisTextView(Context context) {
        super(context);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsisTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * ellipsisTextView 尾部加省略号展示时,末尾颜色调整
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Layout layout = this.getLayout();
        if (layout != null) {
            // If the last laid-out line ends before the text does, the text was cut off by
            // maxLines or ellipsizing.
            int lineEnd = layout.getLineEnd(layout.getLineCount() - 1);
            final int textLength = this.getText().length();
            if (lineEnd < textLength) {
                String text = this.getText().subSequence(0, lineEnd).toString();
                SpannableString spannableString = new SpannableString(text + "...");
                // Colour 0 is fully transparent, so the appended "..." is not visible.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(0);
                spannableString.setSpan(colorSpan, lineEnd, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // This replaces the text itself, so getText() no longer returns the cut-off tail.
                // Text that is already the replacement is left, since setting it again would lay
                // out and draw the view again without end.
                if (!TextUtils.equals(spannableString, getText())) {
                    this.setText(spannableString);
                }
            }
        }
    }


}
