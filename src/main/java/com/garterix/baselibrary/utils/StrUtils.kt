/*
 * Formats strings for display: card numbers in groups of four, numbers to two decimals and masked
 * regions. It also checks whether a string holds only digits.
 */
package com.garterix.baselibrary.utils

import com.alibaba.android.arouter.utils.TextUtils
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object StrUtils {

    /**
     * 将银行卡号格式化，每4位中间空格。
     */
    fun formatCardNumberWithSpaces(cardNo: String): String {
        // Strips all whitespace, then adds a space after each 4-digit group that does not end the
        // string, so "123456789012" becomes "1234 5678 9012".
        return cardNo.replace("\\s".toRegex(), "")
            .replace("(\\d{4}(?!$))".toRegex(), "$1 ")
    }

    fun format2f(num: String?): String {
        if (num == null || num.isEmpty()) {
            return ""
        }
        val bd = BigDecimal(DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US)).format(num.toDouble()))
        return bd.toString()
    }

    /**
     * 替换区域中的每个字符为 *，从start 到end
     */
    fun replaceRegionWithStar(source: String?, start: Int, end: Int): String {
        if (source == null) return ""
        // The source comes back unchanged when start is at or past its end.
        if (TextUtils.isEmpty(source) || source.length <= start) return source
        // end is clamped to the length, so "13812345678" with start 3 and end 20 gives
        // "138********".
        val endI = if (end > source.length) source.length else end
        val sb = StringBuilder()
        sb.append(source.substring(0, start))
        for (i in 0 until endI - start) {
            sb.append("*")
        }
        sb.append(source.substring(endI))
        return sb.toString()
    }

    /**
     * 判断字符串是否全数字。
     */
    fun isNumber(s: String): Boolean {
        if (!android.text.TextUtils.isEmpty(s)) {
            var numBegin = 0
            var numEnd = s.length - 1
            var foundLegalBegin = false
            // 去掉首尾空白字符，仅用于判断是否为空白串
            while (numBegin <= numEnd) {
                val ci = if (!foundLegalBegin) numBegin else numEnd
                val c = s[ci]
                // Any char at or below U+0020 counts as blank, the same test String.trim uses.
                val illegal = c <= ' '
                if (!foundLegalBegin) {
                    if (!illegal) {
                        foundLegalBegin = true
                    } else {
                        numBegin++
                    }
                } else {
                    if (!illegal) {
                        break
                    }
                    numEnd--
                }
            }
            // The trimmed range is used only to reject all-blank input. The regex below still
            // checks the untrimmed s, so " 12" returns false.
            if (android.text.TextUtils.equals(s.substring(numBegin, numEnd + 1), "")) return false
            val p = "^[0-9]*$"
            if (s.matches(p.toRegex())) return true
        }
        return false
    }
}
