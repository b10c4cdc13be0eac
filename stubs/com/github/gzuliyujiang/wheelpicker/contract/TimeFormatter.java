// Stand-in for AndroidPicker WheelPicker 4.x (not served here): only the members this app calls.
package com.github.gzuliyujiang.wheelpicker.contract;

/** Text shown on the time wheels for each value. */
public interface TimeFormatter {
    String formatHour(int hour);

    String formatMinute(int minute);

    String formatSecond(int second);
}
