// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;

import java.util.ArrayList;
import java.util.List;

/** A single wheel over a list of options (shown with toString). */
public class OptionWheelLayout extends LinearLayout {

    private final PickerWheelView wheelView;
    private final List<Object> data = new ArrayList<>();
    private OnOptionSelectedListener listener;

    public OptionWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        wheelView = new PickerWheelView(context);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wheelView.setOnItemSelectedListener(new PickerWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerWheelView wheel, int position) {
                if (listener != null) {
                    listener.onOptionSelected(position, wheel.getItem(position));
                }
            }
        });
    }

    public PickerWheelView getWheelView() {
        return wheelView;
    }

    public void setData(List<?> options) {
        data.clear();
        if (options != null) {
            data.addAll(options);
        }
        wheelView.setData(data, 0);
    }

    /** Selects the first option equal to value; does nothing when there is none. */
    public void setDefaultValue(Object value) {
        int index = data.indexOf(value);
        if (index >= 0) {
            wheelView.setCurrentPosition(index);
        }
    }

    /**
     * Below Android 10 this stub's wheel ignores the call, so the selection lines never change
     * there, whereas the library's own wheel draws or hides its indicator lines on any Android
     * version.
     */
    public void setIndicatorEnabled(boolean enabled) {
        wheelView.setIndicatorEnabled(enabled);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
}
