// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of the stand-in pickers: a NumberPicker over a list of items, shown through a
 * formatter. Its selection is an index into that list; user scrolling reports each new index to
 * the selection listener (setting the index from code reports nothing).
 */
public class PickerWheelView extends NumberPicker {

    /** Text shown for one item. */
    public interface ItemFormatter {
        String format(Object item);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(PickerWheelView wheelView, int position);
    }

    private final List<Object> items = new ArrayList<>();
    private ItemFormatter formatter;
    private OnItemSelectedListener listener;
    private int defaultDividerHeight = -1;

    public PickerWheelView(Context context) {
        this(context, null);
    }

    public PickerWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        super.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null && newVal < items.size()) {
                    listener.onItemSelected(PickerWheelView.this, newVal);
                }
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemFormatter(ItemFormatter formatter) {
        this.formatter = formatter;
        setData(new ArrayList<>(items), getCurrentPosition());
    }

    /** Replaces the items and selects the given index (clamped into the list). */
    public void setData(List<?> data, int selectedPosition) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        int n = items.size();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, n - 1));
        if (n == 0) {
            setDisplayedValues(new String[]{""});
            setValue(0);
            setEnabled(false);
            return;
        }
        String[] labels = new String[n];
        for (int i = 0; i < n; i++) {
            labels[i] = formatItem(i);
        }
        setDisplayedValues(labels);
        setValue(Math.max(0, Math.min(n - 1, selectedPosition)));
        setEnabled(true);
    }

    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Selected index, or -1 when there are no items. */
    public int getCurrentPosition() {
        return items.isEmpty() ? -1 : getValue();
    }

    public void setCurrentPosition(int position) {
        if (!items.isEmpty()) {
            setValue(Math.max(0, Math.min(items.size() - 1, position)));
        }
    }

    /** The text shown for the item at position ("" when there is none). */
    public String formatItem(int position) {
        Object item = getItem(position);
        if (item == null) {
            return "";
        }
        return formatter != null ? formatter.format(item) : item.toString();
    }

    /** Shows or hides the selection lines around the current item. */
    public void setIndicatorEnabled(boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (defaultDividerHeight < 0) {
                defaultDividerHeight = getSelectionDividerHeight();
            }
            setSelectionDividerHeight(enabled ? defaultDividerHeight : 0);
        }
    }
}
