/*
 * Converts between date-time strings, Date objects and epoch milliseconds with SimpleDateFormat
 * and Calendar. Most inputs are parsed in DATE_FORMAT_1 and printed again in a pattern the caller
 * picks, sometimes after a Calendar shift by minutes or days. getTime, the minute shifters and the
 * today, yesterday and tomorrow checks share the per-thread formatter from getDateFormat, while
 * the other methods build a new formatter on each call. The day checks compare year and day of
 * year against the device clock.
 */
package com.garterix.baselibrary.utils

import android.text.TextUtils
import com.garterix.baselibrary.BaseApplication
import com.garterix.baselibrary.R
import java.sql.Timestamp
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    const val DATE_FORMAT_1 = "yyyy-MM-dd HH:mm:ss"
    const val DATE_FORMAT_2 = "MM-dd HH:mm"
    const val DATE_FORMAT_3 = "yyyy-MM-dd"
    const val DATE_FORMAT_4 = "HH:mm"
    const val DATE_FORMAT_5 = "MM月dd日HH:mm"
    const val DATE_FORMAT_6 = "MM-dd"
    const val DATE_FORMAT_7 = "MM-dd HH:mm"
    const val DATE_FORMAT_TIME = "HH:mm:ss"
    const val DATE_FORMAT_MONTH = "M月d日"

    /**
     * Keeps one formatter per thread, because a SimpleDateFormat holds mutable state while
     * parsing; only getDateFormat fills or replaces it.
     */
    private val dateLocal: ThreadLocal<SimpleDateFormat> by lazy {
        ThreadLocal()
    }

    /**
     * Timestamp.valueOf accepts only the yyyy-[m]m-[d]d hh:mm:ss[.f...] form and throws
     * IllegalArgumentException for anything else; the result is then printed in dateFormat.
     */
    fun getFormatString(timeStr: String, dateFormat: String): String = SimpleDateFormat(dateFormat).format(Timestamp.valueOf(timeStr))

    /**
     * If time contains the year resource string, it is parsed with the year-month-day resource
     * pattern and returned as yyyy-MM-dd. Otherwise it is parsed with the month-day resource
     * pattern and the current year is put in front. Input that cannot be parsed throws
     * ParseException.
     */
    fun dataToTime(time: String):String{
        val year = BaseApplication.application.resources.getString(R.string.year)
        if (time.contains(year)) {//同判断服务器时间是否是本年度
            val timeDate =
                SimpleDateFormat(BaseApplication.application.resources.getString(R.string.year_month_day), Locale.getDefault()).parse(time)//根据服务器格式锁定格式
            val sdFormat = SimpleDateFormat(DATE_FORMAT_3)
            return sdFormat.format(timeDate)//返回时间
        } else {
            val timeDate =
                SimpleDateFormat(BaseApplication.application.resources.getString(R.string.month_day), Locale.getDefault())
            val sdFormat = SimpleDateFormat(DATE_FORMAT_6)
            if (TextUtils.isEmpty(time)) return ""
            val date = timeDate.parse(time)
            return DateUtils.getDateFormatString(System.currentTimeMillis(), "yyyy")+"-"+sdFormat.format(date)
        }
    }

    /**
     * 获取日期字符串
     * @param dateFormat 设置日期格式 yyyy-MM-dd,yyyy-MM-dd HH:mm:ss
     * @return String 返回指定日期格式
     */
    fun getDateFormatString(timestamp: Long, dateFormat: String): String {
        // Always uses Locale.CHINESE, so month and weekday names in dateFormat print in Chinese;
        // timestamp is in epoch milliseconds.
        val sdFormat: DateFormat = SimpleDateFormat(dateFormat, Locale.CHINESE)
        return sdFormat.format(Date(timestamp))
    }

    /**
     * 获取日期字符串
     * @param timestamp yyyy-MM-dd HH:mm:ss
     * @param dateFormat 设置日期格式 yyyy-MM-dd,yyyy-MM-dd HH:mm:ss
     * @return String 返回指定日期格式
     */
    fun getDateFormatString(timestamp: String, dateFormat: String): String {
        // The input must match DATE_FORMAT_1; on a ParseException the stack trace is printed and
        // an empty string is returned.
        val sdf = SimpleDateFormat(DATE_FORMAT_1)
        val sdFormat: SimpleDateFormat = SimpleDateFormat(dateFormat)
        var date = ""
        try {
            val d = sdf.parse(timestamp)
            date = sdFormat.format(d)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date
    }

    /**
     * Prints a DATE_FORMAT_1 time again in dateFormat; a time that cannot be parsed throws
     * ParseException from parse.
     */
    fun getTime(time: String, dateFormat: String): String? {
        val date = getDateFormat(DATE_FORMAT_1)?.parse(time)

            ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        val date1 = calendar.time

        return SimpleDateFormat(dateFormat, Locale.getDefault()).format(date1)
    }

    fun timeAddition(time: String, amount: Int, dateFormat: String): String? {
        val date = getDateFormat(DATE_FORMAT_1)?.parse(time)

            ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        // The time is read as "yyyy-MM-dd HH:mm:ss"; minutes carry into hours and days, e.g.
        // "2024-05-01 23:50:00" with "HH:mm" plus 20 gives "00:10".
        calendar.add(Calendar.MINUTE, amount)
        val date1 = calendar.time

        return SimpleDateFormat(dateFormat, Locale.getDefault()).format(date1)
    }

    /**
     * Mirrors timeAddition with the minutes negated, so the borrow crosses hours and days:
     * 00:05:00 minus 10 with HH:mm gives 23:55 of the day before.
     */
    fun timeSubtraction(time: String, amount: Int, dateFormat: String): String? {
        val date = getDateFormat(DATE_FORMAT_1)?.parse(time)

            ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.MINUTE, -amount)
        val date1 = calendar.time

        return SimpleDateFormat(dateFormat, Locale.getDefault()).format(date1)
    }

    /**
     * Returns epoch milliseconds, or null after printing the stack trace when dateString does not
     * match dateFormat.
     */
    fun getDateStringToDate(dateString: String, dateFormat: String): Long? {
        val sdFormat: DateFormat = SimpleDateFormat(dateFormat, Locale.CHINESE)
        var date: Date? = null
        try {
            date = sdFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date?.time
    }

    // 根据毫秒数获取时分秒
    fun getGapTime(millisecond: Long): String {
        // Splits the duration into whole hours, then the leftover minutes and seconds, and drops
        // milliseconds: 3723500 ms gives 1, 2 and 3 and prints as 1:02:03. Hours are neither
        // padded nor wrapped at 24, so 90000000 ms gives 25:00:00.
        val hour = millisecond / (60 * 60 * 1000)
        val different = millisecond - hour * (60 * 60 * 1000)
        val minute: Long = different / (60 * 1000)
        val second: Long = (different - minute * (60 * 1000)) / 1000
        var hou = hour.toString() + ""
        var mi = minute.toString() + ""
        var se = second.toString() + ""
        if (minute < 10) {
            mi = "0$mi"
        }
        if (second < 10) {
            se = "0$se"
        }
        return "$hou:$mi:$se"
    }
    /**
     * 将字符串转成时间类型
     */
    fun stringToDate(str: String, format: String): Date? {
        // Works like getDateStringToDate but returns the Date itself, or null on a ParseException.
        val dateFormat = SimpleDateFormat(format, Locale.CHINESE)
        var date: Date? = null
        try {
            date = dateFormat.parse(str)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return date
    }

    /**
     * 是否是今天
     */
    fun isToday(day: String, dateFormat: String): Boolean {
        // True only for the same year and day of year as now, whatever the time of day. A
        // dateFormat without a year field parses to 1970, so such a day never matches.
        val calNow = Calendar.getInstance()
        val dateNow = Date(System.currentTimeMillis())
        calNow.time = dateNow
        val calDay = Calendar.getInstance()

        // Only this check trims day; a parse failure throws ParseException.
        val date = getDateFormat(dateFormat)?.parse(day.trim())

        if (date != null) {
            calDay.time = date
            when {
                calDay.get(Calendar.YEAR) != calNow.get(Calendar.YEAR) -> return false
                calDay.get(Calendar.DAY_OF_YEAR) - calNow.get(Calendar.DAY_OF_YEAR) == 0 -> return true
                else -> return false
            }
        }
        return false
    }

    fun isYesToday(day: String, dateFormat: String): Boolean {
        val calNow = Calendar.getInstance()
        val dateNow = Date(System.currentTimeMillis())
        calNow.time = dateNow
        val calDay = Calendar.getInstance()

        val date = getDateFormat(dateFormat)?.parse(day)

        if (date != null) {
            calDay.time = date
            // Moving the day forward by one turns the yesterday test into the same-day match that
            // isToday uses.
            calDay.add(Calendar.DATE, 1)
            when {
                calDay.get(Calendar.YEAR) != calNow.get(Calendar.YEAR) -> return false
                // The day is moved forward by one before comparing, so the day before the first
                // day of a year counts as yesterday.
                calDay.get(Calendar.DAY_OF_YEAR) - calNow.get(Calendar.DAY_OF_YEAR) == 0 -> return true
                else -> return false
            }
        }
        return false
    }
    fun isTomorrow(day: String, dateFormat: String): Boolean {
        val calNow = Calendar.getInstance()
        val dateNow = Date(System.currentTimeMillis())
        calNow.time = dateNow
        val calDay = Calendar.getInstance()

        val date = getDateFormat(dateFormat)?.parse(day)

        if (date != null) {
            calDay.time = date
            // Moving back by one day turns this into the same-day match.
            calDay.add(Calendar.DATE, -1)
            when {
                calDay.get(Calendar.YEAR) != calNow.get(Calendar.YEAR) -> return false
                // Likewise, the day is moved back by one, so on the last day of a year the next day counts as tomorrow.
                calDay.get(Calendar.DAY_OF_YEAR) - calNow.get(Calendar.DAY_OF_YEAR) == 0 -> return true
                else -> return false
            }
        }
        return false
    }
    /**
     * Returns this thread's formatter, which is created with Locale.CHINESE on first use.
     * Alternating patterns on one thread replace it on each call, so a formatter fetched earlier
     * keeps its own pattern.
     */
    private fun getDateFormat(dateFormat: String): SimpleDateFormat? {
        val cached = dateLocal.get()
        // rebuild the per-thread formatter when a different pattern is requested
        if (null == cached || cached.toPattern() != dateFormat) {
            dateLocal.set(SimpleDateFormat(dateFormat, Locale.CHINESE))
        }
        return dateLocal.get()
    }

    /**
     * Calendar carries the extra day into the next month or year; the output is yyyy-MM-dd.
     */
    fun getTomorrow(): String {
        val sdf = SimpleDateFormat(DATE_FORMAT_3, Locale.getDefault())
        val nowTime = Calendar.getInstance()
        nowTime.add(Calendar.DAY_OF_MONTH, 1)
        return sdf.format(nowTime.time)
    }
}
