/*
 * Lets the user pick a departure date within six days either side of today and reports it as text.
 * The date string is built from year, month and day plus the year, month and day unit resources.
 * It starts at today and is rebuilt on every wheel change. Confirm passes it to the listener and
 * dismisses. Nothing is stored in arguments, so each creation starts again from today.
 */
package com.garterix.baselibrary.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;

import java.util.Calendar;

/**
 * Dialog-日期月份选择
 */
public class MonthDayDialog extends BaseDialog {

    /**
     * Typed as DateDialog's listener, not this class's nested interface. Its onSure receives the
     * date text.
     */
    private DateDialog.OnDialogListener onDialogListener;

    private String date;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_month_day;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, SizeUtils.dp2px(50));
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //靠下
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView title = mRootView.findViewById(R.id.title);
        DateWheelLayout datePicker = mRootView.findViewById(R.id.date_picker);
        TextView sure = mRootView.findViewById(R.id.sure);
        title.setText(getResources().getText(R.string.departure_date));
        sure.setText(getResources().getText(R.string.sure));
        // Produces year, year unit, month, month unit, day and day unit, with month and day left
        // unpadded.
        date = DateEntity.today().getYear() + getResources().getText(R.string.year).toString()
                + DateEntity.today().getMonth() + getResources().getText(R.string.month).toString()
                + DateEntity.today().getDay() + getResources().getText(R.string.day).toString();
        // Calendar.add normalises across month and year ends, so on 3 January the start is 28
        // December of the previous year.
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.add(Calendar.DAY_OF_YEAR, -6);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.add(Calendar.DAY_OF_YEAR, 6);
        // The default selection is today, the middle of the 13-day range.
        datePicker.setRange(DateEntity.target(calendarStart), DateEntity.target(calendarEnd), DateEntity.today());
        datePicker.setOnDateSelectedListener((year, month, day) -> {
            date = year + getResources().getText(R.string.year).toString()
                    + month + getResources().getText(R.string.month).toString()
                    + day + getResources().getText(R.string.day).toString();
        });
        sure.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (onDialogListener != null) {
                onDialogListener.onSure(date);
            }
            dismiss();
        });
    }

    /**
     * Returns true, unlike the other dialogs here, so this one may be cancelled.
     */
    @Override
    protected boolean canCancel() {
        return true;
    }

    public interface OnDialogListener {
        void onSure(String date);
    }

    /**
     * Accepts DateDialog's listener type, which matches the field.
     */
    public void setOnDialogListener(DateDialog.OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
