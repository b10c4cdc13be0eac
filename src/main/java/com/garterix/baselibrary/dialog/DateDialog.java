/*
 * Shows a bottom-anchored date wheel in one of three modes, chosen by an int flag that sets the
 * title, the text around the preview and whether the long-term toggle appears. The wheel callback
 * and the toggle both write the shared fields date and tvDate. tvDate works both as a preview and
 * as the confirm button, and tapping it passes date to the listener before dismissing. The range
 * runs from 80 years before today up to the year 2200.
 */
package com.garterix.baselibrary.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.gzuliyujiang.wheelpicker.contract.OnDateSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;

public class DateDialog extends BaseDialog {

    private String txt = "";
    private String txt1 = "";
    private boolean isSelect = false;
    private OnDialogListener onDialogListener;
    private String date;
    private int mFlag;

    /** The system re-creates a shown dialog with this; the flag comes back from its arguments. */
    public DateDialog() {
    }

    /**
     * The flag is also stored in the arguments, because onActivityCreated reads it from there and
     * the arguments survive recreation.
     */
    public DateDialog(int flag) {
        mFlag = flag;
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        setArguments(args);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_date;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Set BottomMargin
        window.getDecorView().setPadding(0, 0, 0, SizeUtils.dp2px(50f));
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireArguments throws if the no-argument constructor was used without setting
        // arguments.
        mFlag = requireArguments().getInt("flag");
        TextView title = mRootView.findViewById(R.id.title);
        DateWheelLayout datePicker = mRootView.findViewById(R.id.date_picker);
        TextView endLong = mRootView.findViewById(R.id.endLong);
        TextView tvDate = mRootView.findViewById(R.id.tvDate);
        // Any flag other than 0, 1 or 2 leaves the title unset, both text fields empty and endLong
        // as the layout defines it. Only flag 1 shows the long-term toggle.
        switch (mFlag) {
            case 0:
                title.setText("初次领证日期");
                txt1 = "";
                txt = "领取";
                endLong.setVisibility(View.GONE);
                break;
            case 1:
                title.setText("有效期至");
                txt1 = "有效期至";
                txt = "";
                endLong.setVisibility(View.VISIBLE);
                break;
            case 2:
                title.setText("注册日期");
                txt1 = "";
                txt = "注册";
                endLong.setVisibility(View.GONE);
                break;

        }


        // Single-digit months and days get a leading zero, so month 3 and day 7 become "03" and
        // "07". This gives date a fixed yyyy-MM-dd shape.
        String m, d;
        int month = DateEntity.today().getMonth();
        if (month < 10) {
            m = "0" + month;
        } else {
            m = month + "";
        }
        int day = DateEntity.today().getDay();
        if (day < 10) {
            d = "0" + day;
        } else {
            d = day + "";
        }
        date = DateEntity.today().getYear() + "-" + m + "-" + d;
        // The preview is txt1 + year年month月day日 + txt. For example, flag 1 puts 有效期至 in front and
        // flag 0 appends 领取.
        tvDate.setText(txt1 + DateEntity.today().getYear() + "年" + m + "月" + d + "日" + txt);

        // The three targets are the earliest date, the latest date and the initially selected
        // date, which is today.
        datePicker.setRange(DateEntity.target(DateEntity.today().getYear() - 80,
                        DateEntity.today().getMonth(),
                        DateEntity.today().getDay()),
                DateEntity.target(2200, DateEntity.today().getMonth(), DateEntity.today().getDay()),
                DateEntity.target(DateEntity.today().getYear(), DateEntity.today().getMonth(), DateEntity.today().getDay()));
        OnDateSelectedListener onDateSelected = (year, month1, day1) -> {

            // While the toggle is on, scrolling the wheel keeps 长期有效 in both date and the preview
            // instead of the scrolled day.
            if (!isSelect) {
                String m1;
                if (month1 < 10) {
                    m1 = "0" + month1;
                } else {
                    m1 = month1 + "";
                }
                String d1;
                if (day1 < 10) {
                    d1 = "0" + day1;
                } else {
                    d1 = day1 + "";
                }
                date = year + "-" + m1 + "-" + d1;
                tvDate.setText(txt1 + year + "年" + m1 + "月" + d1 + "日" + txt);
            } else {
                date = "长期有效";
                tvDate.setText("长期有效");
            }
        };
        datePicker.setOnDateSelectedListener(onDateSelected);


        // setCompoundDrawables draws using each drawable's existing bounds, so the bounds are set
        // here to the drawable's minimum size.
        Drawable agreeNo = getResources().getDrawable(R.mipmap.agree_no);
        agreeNo.setBounds(0, 0, agreeNo.getMinimumWidth(), agreeNo.getMinimumHeight());


        Drawable agreed = getResources().getDrawable(R.mipmap.agreed);
        agreed.setBounds(0, 0, agreed.getMinimumWidth(), agreed.getMinimumHeight());

        // Switching the toggle off swaps the icon and the flag, and date and tvDate go back to the
        // day on the wheel.
        endLong.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (isSelect) {
                endLong.setCompoundDrawables(agreeNo, null, null, null);
                isSelect = false;
                // isSelect is cleared before this call. Otherwise the callback would write 长期有效
                // again instead of the wheel's current day.
                onDateSelected.onDateSelected(datePicker.getSelectedYear(), datePicker.getSelectedMonth(), datePicker.getSelectedDay());
            } else {
                endLong.setCompoundDrawables(agreed, null, null, null);
                isSelect = true;
                date = "长期有效";
                tvDate.setText("长期有效");
            }

        });

        tvDate.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (onDialogListener != null) {
                // date holds whichever value was written last: today, the last scrolled day, or
                // 长期有效.
                onDialogListener.onSure(date);
            }
            dismiss();
        });


    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    public interface OnDialogListener {
        void onSure(String date);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
