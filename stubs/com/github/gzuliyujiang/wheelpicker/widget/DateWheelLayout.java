// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Year, month and day wheels limited to a date range. Changing the year or month narrows the
 * other wheels to valid values (range ends and month length) and keeps the choice inside them.
 */
public class DateWheelLayout extends LinearLayout {

    private final PickerWheelView yearWheel;
    private final PickerWheelView monthWheel;
    private final PickerWheelView dayWheel;
    private DateEntity startValue;
    private DateEntity endValue;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnDateSelectedListener listener;

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = addWheel(context, "年");
        monthWheel = addWheel(context, "月");
        dayWheel = addWheel(context, "日");
        yearWheel.setOnItemSelectedListener(new PickerWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerWheelView wheel, int position) {
                selectedYear = (Integer) wheel.getItem(position);
                refreshMonths();
                refreshDays();
                notifySelected();
            }
        });
        monthWheel.setOnItemSelectedListener(new PickerWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerWheelView wheel, int position) {
                selectedMonth = (Integer) wheel.getItem(position);
                refreshDays();
                notifySelected();
            }
        });
        dayWheel.setOnItemSelectedListener(new PickerWheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(PickerWheelView wheel, int position) {
                selectedDay = (Integer) wheel.getItem(position);
                notifySelected();
            }
        });
        // Until setRange is called: ten years either side of today, today selected.
        DateEntity today = DateEntity.today();
        setRange(DateEntity.target(today.getYear() - 10, 1, 1), DateEntity.target(today.getYear() + 10, 12, 31), today);
    }

    private PickerWheelView addWheel(Context context, final String unit) {
        PickerWheelView wheel = new PickerWheelView(context);
        wheel.setItemFormatter(new PickerWheelView.ItemFormatter() {
            @Override
            public String format(Object item) {
                return item + unit;
            }
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Sets the selectable range and the selected date (null = range start), clamped into the range. */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        if (startValue == null) {
            startValue = DateEntity.today();
        }
        if (endValue == null) {
            endValue = startValue;
        }
        if (startValue.toValue() > endValue.toValue()) {
            DateEntity t = startValue;
            startValue = endValue;
            endValue = t;
        }
        this.startValue = DateEntity.target(startValue.getYear(), startValue.getMonth(), startValue.getDay());
        this.endValue = DateEntity.target(endValue.getYear(), endValue.getMonth(), endValue.getDay());
        setDefaultValue(defaultValue != null ? defaultValue : this.startValue);
    }

    public void setDefaultValue(DateEntity value) {
        long v = value.toValue();
        DateEntity target = v < startValue.toValue() ? startValue : v > endValue.toValue() ? endValue : value;
        selectedYear = target.getYear();
        selectedMonth = target.getMonth();
        selectedDay = target.getDay();
        refreshYears();
        refreshMonths();
        refreshDays();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onDateSelected(selectedYear, selectedMonth, selectedDay);
        }
    }

    private void refreshYears() {
        selectedYear = clamp(selectedYear, startValue.getYear(), endValue.getYear());
        fill(yearWheel, startValue.getYear(), endValue.getYear(), selectedYear);
    }

    private void refreshMonths() {
        int min = selectedYear == startValue.getYear() ? startValue.getMonth() : 1;
        int max = selectedYear == endValue.getYear() ? endValue.getMonth() : 12;
        if (min > max) {
            min = max;
        }
        selectedMonth = clamp(selectedMonth, min, max);
        fill(monthWheel, min, max, selectedMonth);
    }

    private void refreshDays() {
        int length = new GregorianCalendar(selectedYear, selectedMonth - 1, 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean startMonth = selectedYear == startValue.getYear() && selectedMonth == startValue.getMonth();
        boolean endMonth = selectedYear == endValue.getYear() && selectedMonth == endValue.getMonth();
        int max = endMonth ? Math.min(length, endValue.getDay()) : length;
        int min = startMonth ? Math.min(startValue.getDay(), max) : 1;
        selectedDay = clamp(selectedDay, min, max);
        fill(dayWheel, min, max, selectedDay);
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
}
