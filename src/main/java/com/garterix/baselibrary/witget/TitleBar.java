/*
 * A title bar inflated from base_header, with a back image, a title, optional right-side text and
 * image, and a divider line. By default the back image finishes the hosting Activity. The setters
 * change content and listeners, and all except setBgColor return this so calls can be chained. The
 * getters expose the child views for changes the setters do not cover.
 */
package com.garterix.baselibrary.witget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garterix.baselibrary.R;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;

public class TitleBar extends RelativeLayout {

    private ImageView       leftImage;
    private TextView        titleText;
    public  TextView        rightText;
    public  View            line;
    private ImageView       rightImage;
    private LinearLayout    titleBarLayout;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.base_header, this);
        titleBarLayout = (LinearLayout) view.findViewById(R.id.title_bar_layout);
        leftImage = (ImageView) view.findViewById(R.id.iv_back);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        rightText = (TextView) view.findViewById(R.id.tv_right);
        rightImage = (ImageView) view.findViewById(R.id.iv_right);
        line = (View) view.findViewById(R.id.line);

        // The cast means the context must be an Activity. When NoDoubleClickUtil.noDoubleClick()
        // returns true, the click is ignored.
        leftImage.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick())
                return;
            ((Activity) context).finish();
        });
    }

    public TitleBar setTitle(CharSequence charSequence) {
        // A null title keeps the current text.
        if (charSequence != null) {
            titleText.setText(charSequence);
        }
        return this;
    }

    public TitleBar setTitle(CharSequence charSequence, boolean fakeBold) {
        // fakeBold can only turn the bold effect on; passing false leaves the previous setting.
        if (fakeBold) {
            titleText.getPaint().setFakeBoldText(true);
        }
        if (charSequence != null) {
            titleText.setText(charSequence);
        }
        return this;
    }

    public void setBgColor(String color) {
        if (titleBarLayout != null)
            titleBarLayout.setBackgroundColor(Color.parseColor(color));
    }

    public TitleBar setTitleColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public TitleBar setRightText(CharSequence charSequence, OnClickListener onClickListener) {
        // A null text leaves the right text's visibility, content and listener unchanged.
        if (charSequence != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(charSequence);
            rightText.setOnClickListener(onClickListener);
        }
        return this;
    }

    public TitleBar setRightImageRes(int resId, OnClickListener onClickListener) {
        // The image is made visible whatever resId is given.
        rightImage.setImageResource(resId);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(onClickListener);
        return this;
    }

    public TitleBar setLeftImageRes(int resId, OnClickListener onClickListener) {
        leftImage.setImageResource(resId);
        // Replaces the default listener that finishes the Activity.
        leftImage.setOnClickListener(onClickListener);
        return this;
    }

    public TitleBar setLineColor(int resId) {
        // resId is used as a background resource, so it can be a drawable or a color.
        line.setBackgroundResource(resId);
        return this;
    }

    public TitleBar hideLine() {
        line.setVisibility(GONE);
        return this;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }

    public ImageView getRightImage() {
        return rightImage;
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public LinearLayout getTitleBarLayout() {
        return titleBarLayout;
    }

    public TextView getTitleTextView() {
        return titleText;
    }
}
