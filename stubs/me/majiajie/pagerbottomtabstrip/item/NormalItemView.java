// Stand-in for PagerBottomTabStrip (not served here): only the members this app calls.
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/** Icon above a title; the checked state swaps the icon and the title colour. */
public class NormalItemView extends BaseTabItem {

    /**
     * Unlike the library's item, which also has a message badge set through setHasMessage and
     * setMessageNumber, this stub holds only an icon and a title.
     */
    private final ImageView mIcon;
    private final TextView mTitle;
    private int mDefaultDrawable;
    private int mCheckedDrawable;
    private int mDefaultTextColor = 0xFF56585A;
    private int mCheckedTextColor = 0xFF009688;
    private boolean mChecked;

    public NormalItemView(Context context) {
        this(context, null);
    }

    public NormalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);

        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int iconSize = Math.round(24 * density);
        column.addView(mIcon, new LinearLayout.LayoutParams(iconSize, iconSize));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = Math.round(2 * density);
        column.addView(mTitle, titleLp);

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setClickable(true);
        applyState();
    }

    public void initialize(@DrawableRes int drawableRes, @DrawableRes int checkedDrawableRes, String title) {
        mDefaultDrawable = drawableRes;
        mCheckedDrawable = checkedDrawableRes;
        mTitle.setText(title);
        applyState();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        applyState();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        applyState();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        applyState();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    private void applyState() {
        int drawable = mChecked ? mCheckedDrawable : mDefaultDrawable;
        if (drawable != 0) {
            mIcon.setImageResource(drawable);
        } else {
            mIcon.setImageDrawable(null);
        }
        mTitle.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }
}
