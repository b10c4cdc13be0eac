// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.entity;

import java.io.Serializable;
import java.util.Calendar;

/** A calendar date; month runs 1 to 12. */
public class DateEntity implements Serializable {
    private int year;
    private int month;
    private int day;

    public static DateEntity today() {
        return target(Calendar.getInstance());
    }

    public static DateEntity target(int year, int month, int day) {
        DateEntity entity = new DateEntity();
        entity.setYear(year);
        entity.setMonth(month);
        entity.setDay(day);
        return entity;
    }

    public static DateEntity target(Calendar calendar) {
        return target(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Comparable key: yyyymmdd. */
    public long toValue() {
        return year * 10000L + month * 100L + day;
    }
}
