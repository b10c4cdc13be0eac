// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.TimeFormatter;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hour, minute (and second) wheels, 24-hour, limited to a time range. Time mode 0 hides the
 * second wheel, mode 1 shows it; other modes (12-hour) are not offered by this stand-in.
 * Changing the hour or minute narrows the lower wheels to the range and keeps the choice in it.
 */
public class TimeWheelLayout extends LinearLayout {

    public static final int MODE_24_HOUR_NO_SECOND = 0;
    public static final int MODE_24_HOUR_HAS_SECOND = 1;

    private final PickerWheelView hourWheel;
    private final PickerWheelView minuteWheel;
    private final PickerWheelView secondWheel;
    private TimeEntity startValue = TimeEntity.target(0, 0, 0);
    private TimeEntity endValue = TimeEntity.target(23, 59, 59);
    private int selectedHour;
    private int selectedMinute;
    private int selectedSecond;
    private TimeFormatter formatter = new TimeFormatter() {
        @Override
        public String formatHour(int hour) {
            return twoDigits(hour);
        }

        @Override
        public String formatMinute(int minute) {
            return twoDigits(minute);
        }

        @Override
        public String formatSecond(int second) {
            return twoDigits(second);
        }
    };
    private OnTimeSelectedListener listener;

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourWheel = addWheel(context, 0);
        minuteWheel = addWheel(context, 1);
        secondWheel = addWheel(context, 2);
        hourWheel.setOnItemSelectedListener(new PickerWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerWheelView wheel, int position) {
                selectedHour = (Integer) wheel.getItem(position);
                refreshMinutes();
                refreshSeconds();
                notifySelected();
            }
        });
        minuteWheel.setOnItemSelectedListener(new PickerWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerWheelView wheel, int position) {
                selectedMinute = (Integer) wheel.getItem(position);
                refreshSeconds();
                notifySelected();
            }
        });
        secondWheel.setOnItemSelectedListener(new PickerWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerWheelView wheel, int position) {
                selectedSecond = (Integer) wheel.getItem(position);
                notifySelected();
            }
        });
        setTimeMode(MODE_24_HOUR_NO_SECOND);
        setDefaultValue(TimeEntity.now());
    }

    private PickerWheelView addWheel(Context context, final int field) {
        PickerWheelView wheel = new PickerWheelView(context);
        wheel.setItemFormatter(new PickerWheelView.ItemFormatter() {
            @Override
            public String format(Object item) {
                int value = (Integer) item;
                return field == 0 ? formatter.formatHour(value)
                        : field == 1 ? formatter.formatMinute(value)
                        : formatter.formatSecond(value);
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setTimeMode(int timeMode) {
        if (timeMode != MODE_24_HOUR_NO_SECOND && timeMode != MODE_24_HOUR_HAS_SECOND) {
            throw new IllegalArgumentException("Unsupported time mode " + timeMode
                    + " (this stand-in offers 0 = 24h without seconds, 1 = 24h with seconds)");
        }
        secondWheel.setVisibility(timeMode == MODE_24_HOUR_HAS_SECOND ? View.VISIBLE : View.GONE);
    }

    public void setTimeFormatter(TimeFormatter timeFormatter) {
        if (timeFormatter == null) {
            return;
        }
        formatter = timeFormatter;
        refreshAll();
    }

    /**
     * Below Android 10 each stub wheel ignores the call, so the selection lines stay as they are,
     * whereas the library's wheels draw or hide their indicator lines on any Android version.
     */
    public void setIndicatorEnabled(boolean enabled) {
        hourWheel.setIndicatorEnabled(enabled);
        minuteWheel.setIndicatorEnabled(enabled);
        secondWheel.setIndicatorEnabled(enabled);
    }

    /** Sets the selectable range and the selection (null = range start), clamped into the range. */
    public void setRange(TimeEntity startValue, TimeEntity endValue, TimeEntity defaultValue) {
        if (startValue == null) {
            startValue = TimeEntity.target(0, 0, 0);
        }
        if (endValue == null) {
            endValue = TimeEntity.target(23, 59, 59);
        }
        if (startValue.toValue() > endValue.toValue()) {
            TimeEntity t = startValue;
            startValue = endValue;
            endValue = t;
        }
        this.startValue = TimeEntity.target(startValue.getHour(), startValue.getMinute(), startValue.getSecond());
        this.endValue = TimeEntity.target(endValue.getHour(), endValue.getMinute(), endValue.getSecond());
        setDefaultValue(defaultValue != null ? defaultValue : this.startValue);
    }

    public void setDefaultValue(TimeEntity value) {
        int v = value.toValue();
        TimeEntity target = v < startValue.toValue() ? startValue : v > endValue.toValue() ? endValue : value;
        selectedHour = target.getHour();
        selectedMinute = target.getMinute();
        selectedSecond = target.getSecond();
        refreshAll();
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedHour() {
        return selectedHour;
    }

    public int getSelectedMinute() {
        return selectedMinute;
    }

    public int getSelectedSecond() {
        return selectedSecond;
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onTimeSelected(selectedHour, selectedMinute, selectedSecond);
        }
    }

    private void refreshAll() {
        refreshHours();
        refreshMinutes();
        refreshSeconds();
    }

    private void refreshHours() {
        selectedHour = clamp(selectedHour, startValue.getHour(), endValue.getHour());
        fill(hourWheel, startValue.getHour(), endValue.getHour(), selectedHour);
    }

    private void refreshMinutes() {
        int min = selectedHour == startValue.getHour() ? startValue.getMinute() : 0;
        int max = selectedHour == endValue.getHour() ? endValue.getMinute() : 59;
        if (min > max) {
            min = max;
        }
        selectedMinute = clamp(selectedMinute, min, max);
        fill(minuteWheel, min, max, selectedMinute);
    }

    private void refreshSeconds() {
        boolean atStart = selectedHour == startValue.getHour() && selectedMinute == startValue.getMinute();
        boolean atEnd = selectedHour == endValue.getHour() && selectedMinute == endValue.getMinute();
        int max = atEnd ? endValue.getSecond() : 59;
        int min = atStart ? Math.min(startValue.getSecond(), max) : 0;
        selectedSecond = clamp(selectedSecond, min, max);
        fill(secondWheel, min, max, selectedSecond);
    }

    private static void fill(PickerWheelView wheel, int min, int max, int selected) {
        List<Integer> values = new ArrayList<>();
        for (int v = min; v <= max; v++) {
            values.add(v);
        }
        wheel.setData(values, selected - min);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
