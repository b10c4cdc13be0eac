/*
 * Input filter for money amounts. Each edit is judged on the whole text it would produce. It
 * returns "" to reject the edit, or null to accept it.
 */
package com.garterix.baselibrary.utils.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

/**
 * 金额输入过滤：只接受数字和一个小数点，小数最多两位；给了上限时，结果超过上限的输入被拒绝（下限在输入过程中无法判断，需在提交时校验）。
 */
public class InputFilterMinMax implements InputFilter {

    private final BigDecimal min;
    private final BigDecimal max;

    public InputFilterMinMax() {
        this(null, null);
    }

    public InputFilterMinMax(String min, String max) {
        this.min = min == null ? null : new BigDecimal(min);
        this.max = max == null ? null : new BigDecimal(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text as it would be after the edit. For example, typing "5" at the end of
        // "12.3" gives "12.35".
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is always allowed.
        if (result.isEmpty()) {
            return null;
        }
        // A lone "." passes the pattern but is refused here, as is ".5". "12.345" fails the
        // pattern because it has three decimals.
        if (!result.matches("\\d*(\\.\\d{0,2})?") || result.startsWith(".")) {
            return "";
        }
        // 整数部分不能以多余的 0 开头，如 "01"
        if (result.length() > 1 && result.charAt(0) == '0' && result.charAt(1) != '.') {
            return "";
        }
        // "12." is read as 12.0, so a trailing point is measured against max.
        BigDecimal value = new BigDecimal(result.endsWith(".") ? result + "0" : result);
        if (max != null && value.compareTo(max) > 0) {
            return "";
        }
        return null;
    }
}
