package com.garterix.baselibrary.utils.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the rows of a vertical list: a line of the given height (dp) and colour under
 * every row but the last, inset by the left and right margins (px). Without a colour the space
 * stays transparent.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();
    private int space;
    private int marginLeft;
    private int marginRight;

    public SpaceItemDecoration(@Nullable Context context) {
        density = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
        paint.setColor(Color.TRANSPARENT);
    }

    /** Height of the divider in dp. */
    public SpaceItemDecoration setSpace(float space) {
        this.space = Math.round(space * density);
        return this;
    }

    public SpaceItemDecoration setSpaceColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** Insets of the divider line in px. */
    public SpaceItemDecoration setMargin(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, space);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (space <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            canvas.drawRect(left, top, right, top + space, paint);
        }
    }
}
