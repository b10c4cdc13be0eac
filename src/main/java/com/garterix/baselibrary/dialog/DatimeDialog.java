/*
 * Shows a bottom-anchored picker for a departure day and time: one wheel holds seven day labels
 * (today, tomorrow, then five dated days with weekday suffixes) and a second wheel holds hour and
 * minute. onActivityCreated restores type, default value and title from the arguments and builds
 * the day list. It wires both wheels so that each change rewrites mDate, time and the summary
 * line, then applies the optional default. While today is selected the time wheel starts at the
 * current moment, and other days allow the whole day. Confirm turns mDate and time into a full
 * timestamp for OnDialogListener.
 */
package com.garterix.baselibrary.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.impl.UnitTimeFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.garterix.baselibrary.R;
import com.garterix.baselibrary.base.BaseDialog;
import com.garterix.baselibrary.utils.DateUtils;
import com.garterix.baselibrary.utils.NoDoubleClickUtil;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatimeDialog extends BaseDialog {

    /**
     * Clamped hour and minute worked out when today is chosen, so the time wheel never starts
     * before the current time.
     */
    private int selectHour;
    private int selectMinute;
    private TimeEntity defaultTime;
    private String[] weekDays;//一周7天
    private int days;//当月一共多少天
    /**
     * Holds the chosen day label with its 4-character weekday suffix removed, e.g. the today label
     * or 3月5日. Confirm turns it into a calendar date.
     */
    private String mDate;//日期
    private String title;//标题
    /**
     * Selected time as H:mm, with a zero-padded minute but an unpadded hour, e.g. 9:05. Confirm
     * pads the hour to 09:05.
     */
    private String time;//时间
    /**
     * Besides the yyyy-MM-dd HH:mm:ss form, a value containing the today or tomorrow label is read
     * by character positions in onActivityCreated.
     */
    private String mDateTime;//默认时间 yyyy-MM-dd HH:mm:ss
    private OnDialogListener onDialogListener;
    /**
     * When 1, cancel reports two empty strings to the listener before dismissing. Any other value
     * only dismisses.
     */
    private int type;

    /**
     * Captured in onActivityCreated and read by getWeek, so weekday suffixes are relative to the
     * moment the dialog was built.
     */
    private Calendar calendar;

    /** The system re-creates a shown dialog with this; its fields come back from the arguments. */
    public DatimeDialog() {
    }

    /**
     * Type stays 0 and title stays null. All three values still go into the arguments.
     */
    public DatimeDialog(String defaultTime) {
        mDateTime = defaultTime;
        keepArguments();
    }

    public DatimeDialog(int type, String defaultTime) {
        this.type = type;
        mDateTime = defaultTime;
        keepArguments();
    }

    public DatimeDialog(String defaultTime, String title) {
        mDateTime = defaultTime;
        this.title = title;
        keepArguments();
    }

    /**
     * Writes type, default value and title into the arguments, so a dialog re-created through the
     * no-arg constructor gets them back in onActivityCreated. It must run after the fields are
     * assigned.
     */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("dateTime", mDateTime);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_datime;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        // The window spans the screen width minus 30dp and wraps its content. It sits at the
        // bottom, lifted by 50dp of decor padding.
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
        // Fields are always re-read from the arguments, so constructed and re-created instances
        // take the same path.
        type = requireArguments().getInt("type");
        mDateTime = requireArguments().getString("dateTime");
        title = requireArguments().getString("title");
        TextView goTime = mRootView.findViewById(R.id.goTime);
        TextView tvTitle = mRootView.findViewById(R.id.tv_title);
        // With no title, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        OptionWheelLayout dateLayout = mRootView.findViewById(R.id.dateLayout);
        TimeWheelLayout timeLayout = mRootView.findViewById(R.id.timeLayout);
        TextView cancel = mRootView.findViewById(R.id.cancel);
        TextView tvSure = mRootView.findViewById(R.id.sure);
        //当前年份
        int year = DateEntity.today().getYear();
        //当前月份
        int month = DateEntity.today().getMonth();
        //当前日期
        int day = DateEntity.today().getDay();
        // The hour is not zero-padded but the minute is, so 9:05 gives 9:05. This value seeds the
        // summary when no default is given.
        String mH = DatimeEntity.now().getTime().getHour() + "";
        String mM = DatimeEntity.now().getTime().getMinute() + "";
        if (DatimeEntity.now().getTime().getMinute() < 10) {
            mM = "0" + mM;
        }
        //拼接时间
        time = mH + ":" + mM;
        // Counts the days in the current month, using the Gregorian leap rule for February: 2024
        // gives 29, 1900 gives 28 and 2000 gives 29.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
        }
        // Index 0 is Sunday, which matches Calendar.DAY_OF_WEEK (Sunday = 1) minus one. Each label
        // is four characters long, which is why later code cuts the last four characters to get
        // the bare day.
        weekDays = new String[]{"(周日)", "(周一)", "(周二)", "(周三)", "(周四)", "(周五)", "(周六)"};
        calendar = Calendar.getInstance();
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        List<String> list = new ArrayList<>();
        // Today's label uses index weekday - 1. Tomorrow's index is weekday itself, with Saturday
        // (7) wrapping to Sunday at index 0.
        list.add("今天" + weekDays[weekday - 1]);
        if (weekday == 7) {
            list.add("明天" + weekDays[0]);
        } else {
            list.add("明天" + weekDays[weekday]);
        }
        // Adds the days two to six days ahead, where day + i + 1 is that day of the month, rolled
        // into the next month once it passes days. Example: on day 29 of a 30-day month, i = 1
        // gives 31 > 30, so the label is next month's day 1. December rolls over to month 1.
        for (int i = 1; i < 6; i++) {
            //明天之后五天的日期
            if (month == 12) {
                if (day + i + 1 > days) {
                    //如果超过当月的最大天数，就显示下个月01日开始
                    list.add("1月" + (day + i + 1 - days) + "日" + getWeek(i));
                } else {
                    list.add(month + "月" + (day + i + 1) + "日" + getWeek(i));
                }
            } else {
                if (day + i + 1 > days) {
                    //如果超过当月的最大天数，就显示下个月01日开始
                    list.add(month + 1 + "月" + (day + i + 1 - days) + "日" + getWeek(i));
                } else {
                    list.add(month + "月" + (day + i + 1) + "日" + getWeek(i));
                }
            }
        }

        // The list holds exactly seven labels. Positions 0 and 1 are today and tomorrow, and both
        // the listener and the default matching rely on that.
        dateLayout.setData(list);
        //去掉指示器
        dateLayout.setIndicatorEnabled(false);
        // Re-ranges the time wheel whenever the day changes. For any day but today, the full
        // 00:00:00 to 23:59:59 range keeps the current selection. For today, the range starts now
        // and the selection is pulled forward.
        dateLayout.setOnOptionSelectedListener((position, item) -> {
            if (position != 0) {
                timeLayout.setRange(TimeEntity.target(0, 0, 0), TimeEntity.target(23, 59, 59),
                        TimeEntity.target(timeLayout.getSelectedHour(), timeLayout.getSelectedMinute(), timeLayout.getSelectedSecond()));
            } else {
                selectHour = timeLayout.getSelectedHour();
                selectMinute = timeLayout.getSelectedMinute();
                // Example: at 14:30 with 9:15 selected, the hour becomes 14 and the minute becomes
                // max(15, 30) = 30, giving 14:30. When the selected hour equals the current hour,
                // only the minute is lifted.
                if (timeLayout.getSelectedHour() < TimeEntity.now().getHour()) {
                    selectHour = TimeEntity.now().getHour();
                    selectMinute = timeLayout.getSelectedMinute();
                    if (timeLayout.getSelectedMinute() < TimeEntity.now().getMinute()) {
                        selectMinute = TimeEntity.now().getMinute();
                    }
                    time = selectHour + ":" + (selectMinute < 10 ? "0" + selectMinute : "" + selectMinute);
                }
                if (timeLayout.getSelectedHour() == TimeEntity.now().getHour()) {
                    selectMinute = timeLayout.getSelectedMinute();
                    if (timeLayout.getSelectedMinute() < TimeEntity.now().getMinute()) {
                        selectMinute = TimeEntity.now().getMinute();
                    }
                    time = selectHour + ":" + (selectMinute < 10 ? "0" + selectMinute : "" + selectMinute);
                }
                defaultTime = TimeEntity.target(selectHour, selectMinute, timeLayout.getSelectedSecond());

                timeLayout.setRange(TimeEntity.target(TimeEntity.now().getHour(), TimeEntity.now().getMinute(), TimeEntity.now().getSecond()),
                        TimeEntity.target(23, 59, 59), defaultTime);
            }
            // Cuts the 4-character weekday suffix from the label, so a label ending in (周一) leaves
            // only its day part.
            String item1 = dateLayout.getWheelView().formatItem(position);
            mDate = item1.substring(0, item1.length() - 4);
            // The summary line shows the day and time in the accent colour, followed by the
            // departure word.
            goTime.setText(Html.fromHtml("<font color='#00BFC3'>" + mDate + time + "</font> 出发"));
        });

        timeLayout.setTimeMode(0);
        timeLayout.setIndicatorEnabled(false);
        timeLayout.setTimeFormatter(new UnitTimeFormatter());
        //获取选择的时间
        timeLayout.setOnTimeSelectedListener((hour, minute, second) -> {
            if (minute < 10) {
                time = hour + ":0" + minute;
            } else {
                time = hour + ":" + minute;
            }
            goTime.setText(Html.fromHtml("<font color='#00BFC3'>" + mDate + time + "</font> 出发"));
        });
        if (!TextUtils.isEmpty(mDateTime)) {
            int settingH = 0;
            int settingM = 0;
            int settingDay = 0;
            int settingMonth = 0;
            TextView finalTitle = goTime;
            // In the label form, the hour runs from index 7 to six characters before the end, and
            // the minute is the two characters ending three before the end. So 14:30:00 after a
            // 7-character prefix yields 14 and 30.
            if (mDateTime.contains("今天") || mDateTime.contains("明天")) {
                settingH = Integer.parseInt(mDateTime.substring(7, mDateTime.length() - 6));
                settingM = Integer.parseInt(mDateTime.substring(mDateTime.length() - 5, mDateTime.length() - 3));
            } else {
                // Otherwise the value must match yyyy-MM-dd HH:mm:ss. Calendar.MONTH is
                // zero-based, hence the + 1. If parsing fails, the trace is printed and month,
                // day, hour and minute all stay 0.
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    //获取指定Calendar对象
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(formatter.parse(mDateTime));
                    formatter.format(cal.getTime());
                    settingMonth = cal.get(Calendar.MONTH) + 1;
                    settingDay = cal.get(Calendar.DAY_OF_MONTH);
                    settingH = cal.get(Calendar.HOUR_OF_DAY);
                    settingM = cal.get(Calendar.MINUTE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String dateTime = "";
            //今天是否是当月最后一天
            boolean isLastDay = day == days;
            // Also checked with LocalDate on API 26 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //获取当前LocalDate对象
                LocalDate today = LocalDate.now();
                //获取当前月的最后一天
                LocalDate lastDay = today.with(TemporalAdjusters.lastDayOfMonth());
                //获取两个日期差
                Period period = Period.between(today, lastDay);
                if (period.getDays() == 0) {
                    isLastDay = true;
                }
            }
            // Matches run in order and later ones override earlier ones: today first, then
            // tomorrow, then the dated entries. The tomorrow check covers the month rollover
            // through month % 12 + 1, so December maps to 1.
            if (mDateTime.contains("今天") || (settingMonth == month && settingDay == day)) {
                dateTime = list.get(0);
                dateLayout.setDefaultValue(list.get(0));
                dateTime = dateTime.substring(0, dateTime.length() - 4);
            }
            if (mDateTime.contains("明天") || (settingMonth == month && settingDay == day + 1)
                    || (isLastDay && settingDay == 1 && settingMonth == month % 12 + 1)) {//是否是下个月的日期
                dateTime = list.get(1);
                dateLayout.setDefaultValue(list.get(1));
                dateTime = dateTime.substring(0, dateTime.length() - 4);
            }
            // Compares each label without its weekday against M月D日 built from the parsed value, so
            // only positions 2 to 6 can match. With no match at all, dateTime stays empty and no
            // default day is set.
            for (int p = 0; p < list.size(); p++) {
                String choose = list.get(p).substring(0, list.get(p).length() - 4);
                if (TextUtils.equals(choose, settingMonth + "月" + settingDay + "日")) {
                    dateLayout.setDefaultValue(list.get(p));
                    dateTime = list.get(p).substring(0, list.get(p).length() - 4);
                    break;
                }
            }
            // A today default is clamped like a today selection. An earlier hour jumps to the
            // current hour and minute, the current hour lifts only the minute, and the range
            // starts now.
            if (dateTime.contains("今天")) {
                if (settingH == TimeEntity.now().getHour() && settingM < TimeEntity.now().getMinute()) {
                    settingM = TimeEntity.now().getMinute();
                }
                if (settingH < TimeEntity.now().getHour()) {
                    settingH = TimeEntity.now().getHour();
                    settingM = TimeEntity.now().getMinute();
                }
                timeLayout.setRange(TimeEntity.target(TimeEntity.now().getHour(), TimeEntity.now().getMinute(), TimeEntity.now().getSecond()),
                        TimeEntity.target(23, 59, 59), TimeEntity.target(settingH, settingM, 0));
            } else {
                timeLayout.setRange(TimeEntity.target(0, 0, 0), TimeEntity.target(23, 59, 59),
                        TimeEntity.target(settingH, settingM, 0));
            }
            String settingTime;
            if (settingM < 10) {
                settingTime = settingH + ":" + "0" + settingM;
            } else {
                settingTime = settingH + ":" + settingM;
            }
            // Seeding mDate and time here lets confirm work even if the user never touches a
            // wheel.
            mDate = dateTime;
            time = settingTime;
            finalTitle.setText(Html.fromHtml("<font color='#00BFC3'>" + dateTime + settingTime + "</font> 出发"));
        } else {
            // With no default, the dialog selects today and the current time, and the summary uses
            // the time string built above.
            dateLayout.setDefaultValue(list.get(0));
            //默认当前时间
            timeLayout.setDefaultValue(TimeEntity.now());
            String s = list.get(0).substring(0, list.get(0).length() - 4);
            goTime.setText(Html.fromHtml("<font color='#00BFC3'>" + s + time + "</font> 出发"));
            mDate = s;
        }

        cancel.setOnClickListener(v -> {
            // Ignored when NoDoubleClickUtil reports a repeated click.
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (type == 1) {
                if (onDialogListener != null) {
                    onDialogListener.onData("", "");
                }
            }
            dismiss();
        });
        tvSure.setOnClickListener(v -> {
            if (NoDoubleClickUtil.noDoubleClick()) return;
            if (onDialogListener != null) {
                String datePrefix;
                // The day is matched against the today and tomorrow string resources. Any other
                // label goes through DateUtils.dataToTime, and a space separates the date from the
                // time.
                if (mDate.contains(getString(R.string.today))) {
                    datePrefix = DateUtils.INSTANCE.getDateFormatString(System.currentTimeMillis(), "yyyy-MM-dd") + " ";
                } else if (mDate.contains(getString(R.string.tomorrow))) {
                    datePrefix = DateUtils.INSTANCE.getTomorrow() + " ";
                } else {
                    datePrefix = DateUtils.INSTANCE.dataToTime(mDate) + " ";
                }
                // An unpadded hour leaves four characters, so 9:05 becomes 09:05 and the first
                // value reads as the date plus HH:mm:00. The second value is the bare label plus
                // time.
                if (time.length() == 4) {
                    time = "0" + time;
                }
                onDialogListener.onData(datePrefix + time + ":00", mDate + time);
            }
            dismiss();
        });
    }

    /**
     * Not cancellable, so closing goes through the cancel or confirm buttons.
     */
    @Override
    protected boolean canCancel() {
        return false;
    }

    private String getWeek(int position) {
        // DAY_OF_WEEK runs 1 to 7 from Sunday, so adding position gives the index of the day
        // position + 1 days ahead. Example: a Sunday with position 1 picks index 2, which is
        // Tuesday.
        return weekDays[(calendar.get(Calendar.DAY_OF_WEEK) + position) % 7];
    }

    /**
     * finalTime is the date, the time and :00 seconds, while data is the day label with the time.
     * Both are empty on a type-1 cancel.
     */
    public interface OnDialogListener {
        void onData(String finalTime, String data);
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }
}
